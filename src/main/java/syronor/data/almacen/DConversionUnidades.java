/*
 * Records and cancels unit conversions, each through one stored procedure run after con.Begin(). A
 * call succeeds only when the first element of the converted result equals "0", ignoring case, and
 * it then commits. Otherwise it rolls back and closes the connection. A third method lists
 * converted units from a view.
 */
package syronor.data.almacen;

import Almacen.EConversionUnidades;

import TableModel.Gutil;
import TableModel.ListTableModel;

import database.Conexion;
import database.DataSet;
import database.DatabaseEntity;

import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DConversionUnidades {

    public String Msg = null;
    DataSet con;
    Gutil format = new Gutil();

    public DConversionUnidades(DatabaseEntity params) {
        con = new DataSet(params);
        con.Conectarse();
    }

    public DConversionUnidades() {
        con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
    }

    /**
     * Returns {"Ok", null} on success, because Id_Movimiento is not assigned here. On failure it
     * returns the procedure's result array, {"I-00"} for a null result, or the SQLException
     * message alone.
     */
    public Object[] Grabar(EConversionUnidades Id) {
        boolean res = true;
        String[] result = null;
        Object obj = null;
        String Id_Movimiento = null;
        try {
            // The transaction is begun before the procedure runs, so the commit and rollback below
            // apply to it.
            con.Begin();
            obj = con.EjecutaProcedurePostgre("almacen.ISP_CONVERUNITS", Id.Grabar());
            if (obj != null) {
                result = format.ConvertToArray(obj);
            } else {
                result = new String[]{"I-00"};
            }
            if (result[0].equalsIgnoreCase("0")) {
                res = true;
            } else {
                res = false;
                con.rollback();
                con.CerrarConexion();
            }

            if (res) {
                con.commit();
                result = new String[]{"Ok", Id_Movimiento};
            }
        } catch (SQLException e) {
            result = new String[]{e.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DConversionUnidades.class.getName()).log(Level.SEVERE, null, e);
        } finally {
            con.CerrarConexion();
        }
        return result;
    }

    /**
     * Follows the same flow as Grabar, but a SQLException yields {"", message}, so the message
     * sits at index 1 instead of index 0.
     */
    public Object[] Anular(EConversionUnidades Id) {
        boolean res = true;
        String[] result = null;
        Object obj = null;
        String Id_Movimiento = null;
        try {
            con.Begin();
            obj = con.EjecutaProcedurePostgre("almacen.isp__anular__conversion", Id.Anular());
            if (obj != null) {
                result = format.ConvertToArray(obj);
            } else {
                result = new String[]{"I-00"};
            }

            if (result[0].equalsIgnoreCase("0")) {
                res = true;
            } else {
                res = false;
                con.rollback();
                con.CerrarConexion();
            }

            if (res) {
                con.commit();
                result = new String[]{"Ok", Id_Movimiento};
            }
        } catch (SQLException e) {
            result = new String[]{"", e.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DConversionUnidades.class.getName()).log(Level.SEVERE, null, e);
        } finally {
            con.CerrarConexion();
        }
        return result;
    }

    /**
     * Passes Id's condition to the almacen.list__unidades__convertidas view, returns null on
     * SQLException, and closes the connection in every case.
     */
    public ListTableModel list__unidades__convertidas(EConversionUnidades Id) {
        try {
            return con.EjecutaModelView("almacen.list__unidades__convertidas", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataAlmacen.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        } finally {
            con.CerrarConexion();
        }
    }
}
