/*
 * Saves a brand with its family links, and lists brands. Grabar calls almacen.spiu_marca with
 * Id.toParam(), writes an audit row, and then inserts one link per row of Id.getModelo() through
 * ALMACEN.SPI_FAMILIAMARCA. This is the same link procedure the family save uses, but here column
 * 0 holds the family id. Commit runs only when every step returned "0" first, and any failure
 * calls rollback and returns that step's array. The two view readers return rows for a condition,
 * or null on SQLException.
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

import syronor.ident.mantenimiento.IdFamilia;

public class DataMarca {
    public String Msg = null;
    DataSet con;
    Gutil format = new Gutil();

    public DataMarca(DatabaseEntity params) {
        con = new DataSet(params);
        con.Conectarse();
    }

    public DataMarca() {
        con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
    }

    public ListTableModel v_listar_marcas(IdSistema Id) {
        try {

            return con.EjecutaModelView("almacen.v_marca", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataMarca.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        } finally {
            this.con.CerrarConexion();
        }
    }
      public ListTableModel v_marcafamilia(IdSistema Id) {
        try {

            return con.EjecutaModelView("ALMACEN.v_marcafamilia", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataMarca.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        } finally {
            this.con.CerrarConexion();
        }
    }
    /**
     * Success returns {"Ok", brand code}. The code comes from the second element of the first
     * procedure's result, which must exist whenever the first element is "0".
     */
    public Object[] Grabar(IdSistema Id) {
        boolean res = true;
        String[] result = null;
        String codMarca = null;
        Object obj = null;
        try {
            obj = con.EjecutaProcedurePostgre("almacen.spiu_marca", Id.toParam());

            if (obj != null) {
                result = format.ConvertToArray(obj);
            } else {
                result = new String[]{"I-00"};
            }

            if (result[0].equals("0")) {
                codMarca = result[1];
                Id.setCodigo(result[1]);
                // Stores con.getCadenaSql() in Id before Id.toAuditoria() is built for the audit
                // call.
                Id.setCadena_sql(con.getCadenaSql());
                
                obj = con.EjecutaProcedurePostgre("common.spi_auditoria", Id.toAuditoria());
                if (obj != null) {
                    result = format.ConvertToArray(obj);
                } else {
                    result = new String[]{"I-00"};
                }

                if (result[0].equals("0")) {
                    // For each model row, column 0 is set as the family id and the new brand code
                    // as the code, with state 1. Every row needs a non-null value in column 0, and
                    // an empty model skips the loop and still commits.
                    if (Id.getModelo().getRowCount() > 0) {
                        for (int i = 0; i < Id.getModelo().getRowCount(); i++) {

                            IdFamilia IdF = new IdFamilia();
                            IdF.setIdFamilia(Id.getModelo().getValueAt(i, 0).toString());
                            IdF.setCodigo(codMarca);
                            IdF.setIdEstado(1);                           
                            obj = con.EjecutaProcedurePostgre("ALMACEN.SPI_FAMILIAMARCA", IdF.toFamiliaMarca());
                            if (obj != null) {
                                result = format.ConvertToArray(obj);
                            } else {
                                result = new String[]{"I-00"};
                            }

                            // The first failing link ends the loop after rollback, so later rows
                            // are never sent and that link's array is returned. For example, if
                            // row 0 fails, no other row is tried.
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
            }
            else {
                System.err.println("Reg [0]" + result[0]);
                res = false;
                con.rollback();
                con.CerrarConexion();
            }

            if (res) {
                con.commit();
                result = new String[]{"Ok", codMarca};
            }

        } catch (SQLException ex) {
            // On SQLException the exception message alone is returned after rollback, and finally
            // still calls CerrarConexion.
            result = new String[]{ex.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DataMarca.class.getName()).log(Level.SEVERE, null, ex);
            return new String[]{ex.getMessage()};
        } finally {
            this.con.CerrarConexion();
        }

        return result;
    }
}
