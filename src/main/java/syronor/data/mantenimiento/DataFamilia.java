/*
 * Lists product families and family-brand links from the ALMACEN views, each as a ListTableModel
 * or a ResultSet, and saves a family together with its brand links in one transaction. Grabar
 * calls the family save, then the audit procedure, then one SPI_FAMILIAMARCA call per row of Id's
 * model. It commits only when every step returned status "0". The first failing step rolls back
 * and its array is returned, while an SQLException returns just its message.
 */
package syronor.data.mantenimiento;

import TableModel.Gutil;
import TableModel.ListTableModel;

import database.Conexion;
import database.DataSet;
import database.DatabaseEntity;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import sistema.IdSistema;

import syronor.ident.mantenimiento.IdFamilia;

public class DataFamilia {

    DataSet con;
    Gutil format = new Gutil();
    public String Msg = null;

    public DataFamilia(DatabaseEntity params) {
        con = new DataSet(params);
        con.Conectarse();
    }

    public DataFamilia() {
        con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
    }

    public ListTableModel v_listar_familias(IdSistema Id) {
        try {
            return con.EjecutaModelView("almacen.v_familia", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataFamilia.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        } finally {
            con.CerrarConexion();
        }
    }
    /**
     * ResultSet form of the same query; the finally block closes the connection before the caller
     * receives it.
     */
    public ResultSet v_listar_familias_r(IdSistema Id) {
        try {
            return con.ListarData("almacen.v_familia", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataFamilia.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        } finally {
            con.CerrarConexion();
        }
    }

    public ListTableModel v_familiamarca(IdSistema Id) {
        try {
            return con.EjecutaModelView("ALMACEN.v_familiamarca", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataFamilia.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        } finally {
            con.CerrarConexion();
        }
    }
    /**
     * ResultSet form of v_familiamarca, with the same close-in-finally and null-on-error
     * behaviour.
     */
    public ResultSet v_familiamarca_r(IdSistema Id) {
        try {
            return con.ListarData("ALMACEN.v_familiamarca", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataFamilia.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        } finally {
            con.CerrarConexion();
        }
    }

    /**
     * Column 0 of each row of Id's model is read as a brand code and linked to the new family
     * code. With three rows the link procedure runs three times; if row two fails, row three is
     * never attempted.
     */
    public Object [] Grabar(IdFamilia Id) {
        boolean res = true;
        String[] result = null;
        String codFamilia = null;
        Object obj = null;
        try {
            obj = con.EjecutaProcedurePostgre("almacen.spiu_familia", Id.toFamilia());
            if (obj != null) {
                result = format.ConvertToArray(obj);
            } else {
                result = new String[]{"I-00"};
            }
            if (result[0].equals("0")) {
                Id.setCodigo(result[1]);
                Id.setCadena_sql(con.getCadenaSql());
                // Held separately because result is overwritten by the audit and link calls.
                codFamilia=result[1];
                obj = con.EjecutaProcedurePostgre("common.spi_auditoria", Id.toAuditoria());
                if (obj != null) {
                    result = format.ConvertToArray(obj);
                }else{
                    result = new String[]{"I-00"};
                }
                if (result[0].equals("0")) {
                    // link every brand in the model to the saved family
                    if(Id.getModelo().getRowCount()>0){
                        for (int i = 0; i < Id.getModelo().getRowCount(); i++) {
                            // A fresh IdFamilia for each row carries only the family code, the
                            // row's brand code and state 1 into toFamiliaMarca.
                            IdFamilia IdF = new IdFamilia();
                            IdF.setIdFamilia(codFamilia);
                            IdF.setCodigo(Id.getModelo().getValueAt(i, 0).toString());
                            IdF.setIdEstado(1);
                            obj = con.EjecutaProcedurePostgre("almacen.SPI_FAMILIAMARCA", IdF.toFamiliaMarca());
                            if (obj != null) {
                                result = format.ConvertToArray(obj);
                            }else{
                                result = new String[]{"I-00"};
                            }
                            // The first failing link rolls back and breaks out with res false, so
                            // the commit below is skipped and that link's array is returned.
                            if(!result[0].equals("0")){
                                res = false;
                                con.rollback();
                                con.CerrarConexion();
                                break;
                            }else{
                                res=true;
                            }
                        }
                    }else{
                        // An empty model counts as success, so a family with no brands is still
                        // committed.
                        res = true;
                    }
                } else {
                    System.err.println("Reg ["+0+"]"+result[0]);
                    res = false;
                    con.rollback();
                    con.CerrarConexion();
                }
            } else {
                System.err.println("Reg ["+0+"]"+result[0]);
                res = false;
                con.rollback();
                con.CerrarConexion();
            }
            // Reached with res true only when the save, the audit and every link returned "0";
            // result then becomes {"Ok"}.
            if (res) {
                con.commit();
                System.err.println("commit");
                result = new String[]{"Ok"};
            }
        } catch (SQLException ex) {
            // On SQLException the caller gets a one-element array holding only the exception
            // message.
            result = new String[]{ex.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DataFamilia.class.getName()).log(Level.SEVERE, null, ex);
            return result;
        } finally {
            con.CerrarConexion();
        }
        return result;
    }

}
