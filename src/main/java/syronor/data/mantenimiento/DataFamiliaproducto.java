/*
 * Saves a product family together with its brand links, and lists families through views. Grabar
 * calls almacen.SPI_FAMILIA, writes an audit row through common.spi_auditoria, and then inserts
 * one link per row of Id.getModelo() through ALMACEN.SPI_FAMILIAMARCA. It calls commit only when
 * every step returned "0" as its first element. Only the constructors call Conectarse, and every
 * public method calls CerrarConexion in its finally block, so a second call on the same instance
 * runs after that close.
 */
package syronor.data.mantenimiento;

import TableModel.Gutil;
import TableModel.ListTableModel;

import database.Conexion;
import database.DataSet;
import database.DatabaseEntity;

import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import sistema.IdSistema;

import syronor.data.seguridad.DataSeguridad;
import syronor.ident.mantenimiento.IdFamilia;

public class DataFamiliaproducto {

    public String Msg = null;
    DataSet con;
    Gutil format = new Gutil();

    public DataFamiliaproducto(DatabaseEntity params) {
        con = new DataSet(params);
        con.Conectarse();
    }

    public DataFamiliaproducto() {
        con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
    }

    /**
     * On success the result is {"Ok", family code}. When a step fails, the method calls rollback
     * and returns that step's own array, or {"I-00"} when the procedure returned null. On
     * SQLException the result is a one-element array holding the exception message.
     */
    public Object[] Grabar(IdFamilia Id) {
        boolean res = true;
        String[] result = null;
        String codFamilia = null;
        Object obj = null;
        try {
            obj = con.EjecutaProcedurePostgre("almacen.SPI_FAMILIA", Id.toFamilia());
            if (obj != null) {
                result = format.ConvertToArray(obj);
            } else {
                result = new String[]{"I-00"};
            }

            // A first element of "0" means success, and the second element is then read as the new
            // family code, so the procedure must return at least two elements in that case.
            if (result[0].equals("0")) {
                Id.setCadena_sql(con.getCadenaSql());
                Id.setCodigo(result[1]);

                codFamilia = result[1];

                obj = con.EjecutaProcedurePostgre("common.spi_auditoria", Id.toAuditoria());
                if (obj != null) {
                    result = format.ConvertToArray(obj);
                } else {
                    result = new String[]{"I-00"};
                }

                if (result[0].equals("0")) {
                    // Each model row becomes one link: column 0 is set as the code and the new
                    // family code as the family id, with state 1. Every row must hold a non-null
                    // value in column 0, and an empty model skips the loop and still commits.
                    if (Id.getModelo().getRowCount() > 0) {
                        for (int i = 0; i < Id.getModelo().getRowCount(); i++) {

                            IdFamilia IdF = new IdFamilia();
                            IdF.setIdFamilia(codFamilia);
                            IdF.setCodigo(Id.getModelo().getValueAt(i, 0).toString());
                            IdF.setIdEstado(1);
                            obj = con.EjecutaProcedurePostgre("ALMACEN.SPI_FAMILIAMARCA", IdF.toFamiliaMarca());
                            if (obj != null) {
                                result = format.ConvertToArray(obj);
                            } else {
                                result = new String[]{"I-00"};
                            }

                            // The first failing row ends the loop. With three rows where the
                            // second fails, the method calls rollback at i = 1, never sends the
                            // third row, and returns the second row's array.
                            if (!result[0].equals("0")) {
                                res = false;
                                con.rollback();
                                con.CerrarConexion();
                                break;
                            }
                            res = true;

                        }
                    } else {
                        res = true;
                    }
                } else {
                    System.err.println("Reg [0]" + result[0]);
                    res = false;
                    con.rollback();
                    con.CerrarConexion();
                }
            }//final de prinicipal, graba familia con marcas.
            else {
                System.err.println("Reg [0]" + result[0]);
                res = false;
                con.rollback();
                con.CerrarConexion();
            }

            if (res) {
                con.commit();
                result = new String[]{"Ok",codFamilia};
            }

        } catch (SQLException ex) {
             result = new String[]{ex.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DataFamiliaproducto.class.getName()).log(Level.SEVERE, null, ex);
            return new String[]{ex.getMessage()};


        } finally {
            this.con.CerrarConexion();
        }
        return result;

    }

    /**
     * Returns the rows of ALMACEN.v_familia for Id.getCondicion(), or null after logging an
     * SQLException.
     */
    public ListTableModel v_familia(IdSistema Id) {
        try {
           return  con.EjecutaModelView("ALMACEN.v_familia", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataSeguridad.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        } finally {
            this.con.CerrarConexion();
        }
    }

 public ListTableModel v_familiamarca(IdSistema Id) {
        try {
           return  con.EjecutaModelView("ALMACEN.v_familiamarca", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataSeguridad.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        } finally {
            this.con.CerrarConexion();
        }
    }
}
