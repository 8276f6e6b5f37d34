/*
 * Saves an infochacra record and its audit row through two PostgreSQL stored procedures on one
 * DataSet connection. It commits only when both return "0" as the first element of their converted
 * results. It also offers four lookups that run molino views filtered by an IdSistema condition. A
 * failing step rolls back, closes the connection and hands its result array back to the caller.
 * Every public method closes the connection in finally, and each lookup returns null on
 * SQLException.
 */
package rice.data.molino;

import TableModel.Gutil;
import TableModel.ListTableModel;

import database.Conexion;
import database.DataSet;
import database.DatabaseEntity;

import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import rice.ident.molino.IdInfochacra;

import sistema.IdSistema;

public class DataInfochacra {

    public String Msg = null;
    DataSet con;
    Gutil format = new Gutil();

    public DataInfochacra(DatabaseEntity params) {
        con = new DataSet(params);
        con.Conectarse();
    }

    public DataInfochacra() {
        con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
    }

    /**
     * Returns {"Ok"} on success, the failing step's result array, {"I-00"} when a procedure
     * returns null, or a one-element array with the SQLException message.
     */
    public Object[] Grabar(IdInfochacra Id) {
        boolean res = true;
        String[] result = null;
        Object obj = null;
        try {
            obj = con.EjecutaProcedurePostgre("MOLINO.spi_infochacra", Id.grabar());

            if (obj != null) {
                result = format.ConvertToArray(obj);
            } else {
                result = new String[]{"I-00"};
            }
            if (result[0].equals("0")) {
                // The audit code joins result[1] and result[2] with no separator, so "27" and "1"
                // give "271".
                Id.setCodigo(result[1] + "" + result[2]);
                // The audit row records the text returned by con.getCadenaSql() for the insert
                // just run.
                Id.setCadena_sql(con.getCadenaSql());
                obj = con.EjecutaProcedurePostgre("common.spi_auditoria", Id.toAuditoria());
                if (obj != null) {
                    result = format.ConvertToArray(obj);
                } else {
                    result = new String[]{"I-00"};
                }

                if (result[0].equals("0")) {
                    res = true;
                } else {
                    res = false;
                    con.rollback();
                    con.CerrarConexion();
                }

            } else {
                // Prints the failing status code to stderr before rolling back.
                System.err.println("Reg [0]" + result[0]);
                res = false;
                con.rollback();
                con.CerrarConexion();
            }

            // The commit happens only when both procedures reported "0"; the failure branches have
            // already rolled back and set res to false.
            if (res) {
                con.commit();
                result = new String[]{"Ok"};
            }
        } catch (SQLException ex) {
            result = new String[]{ex.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DataInfochacra.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            con.CerrarConexion();
        }
        return result;
    }

    /**
     * Each view lookup passes Id.getCondicion() as the only argument to its view and returns the
     * rows as a ListTableModel.
     */
    public ListTableModel v_campana(IdSistema Id) {
        try {
            return con.EjecutaModelView("molino.v_campana", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataInfochacra.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        } finally {
            con.CerrarConexion();
        }
    }

    public ListTableModel v_tipocosecha(IdSistema Id) {
        try {
            return con.EjecutaModelView("molino.v_tipocosecha", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataInfochacra.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        } finally {
            con.CerrarConexion();
        }
    }

    public ListTableModel v_tiposiembra(IdSistema Id) {
        try {
            return con.EjecutaModelView("molino.v_tiposiembra", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataInfochacra.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        } finally {
            con.CerrarConexion();
        }
    }

    public ListTableModel v_infochacra(IdSistema Id) {
        try {
            return con.EjecutaModelView("molino.v_infochacra", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataInfochacra.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        } finally {
            con.CerrarConexion();
        }
    }
}
