/*
 * Updates, deletes and lists product serial records through one DataSet connection that either
 * constructor opens. ActualizarSerie runs the update function and, if it succeeds, records an
 * audit entry that includes the SQL text the connection last ran. It commits only when both
 * results begin with "0". Anular runs the delete function and commits on the same rule. The
 * listing methods pass the identifier's condition to a view or function, and every public method
 * closes the connection in its finally block.
 */
package syronor.data.almacen;

import Common.IdSeries;

import TableModel.Gutil;
import TableModel.ListTableModel;

import database.Conexion;
import database.DataSet;
import database.DatabaseEntity;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import syronor.data.ventas.DataCotizacion;
import syronor.data.ventas.DataValeConsumo;

public class DSerieProducto {

    public String Msg = null;
    DataSet con;
    Gutil format = new Gutil();

    public DSerieProducto(DatabaseEntity params) {
        con = new DataSet(params);
        con.Conectarse();
    }

    public DSerieProducto() {
        con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
    }

    /**
     * Returns {"Ok"} when both the update and the audit succeed; otherwise it returns the failing
     * call's result array or the SQL error message.
     */
    public Object[] ActualizarSerie(IdSeries Id) {
        boolean res = true;
        String[] result = null;
        Object obj = null;
        try {

            // actualizando la serie y registrando la auditoria
            obj = con.EjecutaProcedurePostgre("ALMACEN.fn_actualiza_serie_producto", new Object[]{Id.getId_serie(), Id.getId_almacen(),Id.getId_estado(),Id.getNRO_SERIE()});

            // A null result becomes a one-element array whose first entry is not "0", so it counts
            // as a failure.
            if (obj != null) {
                result = format.ConvertToArray(obj);
            } else {
                result = new String[]{"I-00"};
            }
            // The update returns a code in its second field. That code and the last SQL text are
            // stored on Id before Id.toAuditoria() builds the audit arguments, so these setters
            // must run first.
            if (result[0].equalsIgnoreCase("0")) {
                Id.setCodigo(result[1]);
                Id.setCadena_sql(con.getCadenaSql());
                obj = con.EjecutaProcedurePostgre("common.spi_auditoria", Id.toAuditoria());
                if (obj != null) {
                    result = format.ConvertToArray(obj);
                } else {
                    result = new String[]{"I-00"};
                }
                // An audit failure leads to rollback instead of commit.
                if (result[0].equalsIgnoreCase("0")) {
                    res = true;
                } else {
                    res = false;
                    con.rollback();
                    con.CerrarConexion();
                }
            } else {
                res = false;
                con.rollback();
                con.CerrarConexion();
            }
            if (res == true) {
                con.commit();
                result = new String[]{"Ok"};
            }
        } catch (SQLException ex) {
            result = new String[]{ex.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DataValeConsumo.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            con.CerrarConexion();
        }
        return result;
    }

    public ListTableModel v_serie_producto(IdSeries Id) {
        try {
            return con.EjecutaModelView("almacen.v_serie_producto", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataAlmacen.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        } finally {
            con.CerrarConexion();
        }
    }
      /**
       * Lists the movements of serials matching the condition, returned as a table model.
       */
      public ListTableModel v_serie_producto_movimientos(IdSeries Id) {
        try {
            return con.EjecutaModelView("almacen.V_SERIE_PRODUCTO_MOVIMIENTOS", new Object[]{Id.getCondicion()});

        } catch (SQLException ex) {
            Logger.getLogger(DataAlmacen.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        } finally {
            con.CerrarConexion();
        }
    }
    /**
     * The function takes no positional arguments, so only the condition is passed, as a where
     * list.
     */
    public ListTableModel fn_series_movimiento(IdSeries Id) {
        try {
            return con.EjecutaFunctionSelectwhere("almacen.fn_series_movimiento",new Object[0], new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataAlmacen.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        } finally {
            con.CerrarConexion();
        }
    }
      /**
       * Reads the same movements view as v_serie_producto_movimientos but returns a ResultSet.
       */
      public ResultSet v_serie_producto_movimientos_r(IdSeries Id) {
        try {
            return con.ListarData("almacen.V_SERIE_PRODUCTO_MOVIMIENTOS", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataAlmacen.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        } finally {
            con.CerrarConexion();
        }
    }
       /**
        * Deletes one serial by id. On success it returns {"Ok", second result field}, so a result
        * of {"0","12"} becomes {"Ok","12"}.
        */
       public Object[] Anular(IdSeries Id) {

        boolean res = true;
        String[] result = null;
        Object obj = null;

        try {

            // eliminando la serie del producto
            obj = con.EjecutaProcedurePostgre("almacen.fn_elminar_serie_producto", new Object[]{Id.getId_serie()});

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
            if (res == true) {
                con.commit();
                // Reading result[1] requires a success result with at least two fields; a shorter
                // one raises ArrayIndexOutOfBoundsException, which is not caught here.
                result = new String[]{"Ok",result[1]};
            }

        } catch (SQLException e) {
            result = new String[]{e.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DataCotizacion.class.getName()).log(Level.SEVERE, null, e);

        } finally {
            con.CerrarConexion();
        }

        return result;
    }

}
