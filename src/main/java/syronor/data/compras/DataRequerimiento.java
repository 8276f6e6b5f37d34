/*
 * Writes and reads purchase requisitions through stored procedures and views, using one DataSet
 * connection opened in the constructor. GrabarRequerimiento inserts a header, then one detail per
 * table-model row, all in the same transaction, and commits only when every procedure answers "0".
 * AnularRequerimiento runs one cancel procedure under the same commit-or-rollback rule. The read
 * methods pass the requisition's condition to a named view. Every method closes the connection in
 * its finally block, so each call ends the connection the constructor opened.
 */
package syronor.data.compras;

import TableModel.Gutil;
import TableModel.ListTableModel;

import database.Conexion;
import database.DataSet;
import database.DatabaseEntity;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import syronor.data.ventas.DataCotizacion;
import syronor.ident.compras.IdRequerimiento;

public class DataRequerimiento {

    DataSet con;
    Gutil format = new Gutil();

    public DataRequerimiento(DatabaseEntity params) {
        con = new DataSet(params);
        con.Conectarse();
    }

    /**
     * Connects with the static credentials, URL and driver held by Conexion instead of
     * caller-supplied parameters.
     */
    public DataRequerimiento() {
        con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
    }

    /**
     * Returns {"Ok", header id} on success. Otherwise it returns the first failing procedure's
     * array, {"I-00"} for a null procedure result, or {SQLException message}. An empty model still
     * commits the header alone.
     */
    public Object[] GrabarRequerimiento(IdRequerimiento Id) {

        boolean res = true;
        String result[] = null;
        Object obj=null;
        String Id_ordencotiza = null;
        try {
            obj=con.EjecutaProcedurePostgre("COMPRAS.ISP_REQUECOMPRA", Id.Grabar());
              if(obj!=null) {
                    result = format.ConvertToArray(obj);
                } else {
                    // A null result becomes "I-00", which fails the "0" check and forces a
                    // rollback.
                    result = new String[]{"I-00"};
                }
            if (result[0].equalsIgnoreCase("0")) {
                // The header procedure returns the new id in the second slot, e.g. {"0","125"}
                // gives 125, and every detail row below is linked to that id.
                Id_ordencotiza = result[1];
                if (Id.getModelo().getRowCount() > 0) {
                    for (int i = 0; i < Id.getModelo().getRowCount(); i++) {
                        IdRequerimiento IdReq = new IdRequerimiento();
                        // Model columns map as 0 item, 1 product, 2 description line, 4 quantity,
                        // 5 glosa, 7 sale unit, 8 price list, 9 state and 10 op. Cells parsed as
                        // numbers must hold numeric text.
                        IdReq.setOp(Integer.valueOf( Id.getModelo().getValueAt(i, 10).toString()));
                        IdReq.setId_requecompra(Long.valueOf(Id_ordencotiza));
                        IdReq.setItem(Integer.valueOf(Id.getModelo().getValueAt(i, 0).toString()));
                        IdReq.setId_producto(Id.getModelo().getValueAt(i, 1).toString());
                        IdReq.setId_unidadventa(Integer.valueOf(Id.getModelo().getValueAt(i, 7).toString()));
                        IdReq.setId_listaprecios(Integer.valueOf(Id.getModelo().getValueAt(i, 8).toString()));
                        IdReq.setCantidad(new BigDecimal(Id.getModelo().getValueAt(i, 4).toString()));
                        IdReq.setDescripcion_linea(Id.getModelo().getValueAt(i, 2).toString());
                        IdReq.setGlosa(Id.getModelo().getValueAt(i, 5).toString());
                        IdReq.setId_estado(Integer.valueOf(Id.getModelo().getValueAt(i, 9).toString()));
                        obj=con.EjecutaProcedurePostgre("COMPRAS.ISP_DETREQUERIMIENTO", IdReq.Detalle());
                         if(obj!=null) {
                            result = format.ConvertToArray(obj);
                        } else {
                            result = new String[]{"I-00"};
                        }
                        // The first detail that answers anything but "0" rolls back the header and
                        // any details already sent, then stops the loop; its array becomes the
                        // returned result.
                        if (!result[0].equalsIgnoreCase("0")) {
                            res = false;
                            con.rollback();
                            con.CerrarConexion();
                            break;
                        } else {
                            res = true;
                        }
                    }
                }

            } else {
                res = false;
                con.rollback();
                con.CerrarConexion();
            }
            // res stays true only when the header and all details succeeded, so a single commit
            // covers the whole requisition.
            if (res) {
                con.commit();
                result = new String[]{"Ok",Id_ordencotiza};
            }
        } catch (SQLException ex) {

            result = new String[]{ex.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DataCotizacion.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            con.CerrarConexion();
        }

        return result;
    }
    /**
     * Cancels a requisition with one procedure call built from Id.Anular(). On success it returns
     * {"Ok", null}, because no id is captured here; otherwise it returns the procedure's array,
     * {"I-00"} or the exception message.
     */
    public Object[] AnularRequerimiento(IdRequerimiento Id) {

        boolean res = true;
        String result[] = null;
        Object obj=null;
        String Id_ordencotiza = null;
        try {
            obj=con.EjecutaProcedurePostgre("COMPRAS.ISP_ANULAREQUECOMPRA", Id.Anular());
              if(obj!=null) {
                    result = format.ConvertToArray(obj);
                } else {
                    result = new String[]{"I-00"};
                }
            if (result[0].equalsIgnoreCase("0")) {
              res=true;
            } else {
                res = false;
                con.rollback();
                con.CerrarConexion();
            }
            if (res) {
                con.commit();
                result = new String[]{"Ok",Id_ordencotiza};
            }
        } catch (SQLException ex) {

            result = new String[]{ex.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DataCotizacion.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            con.CerrarConexion();
        }

        return result;
    }

    /**
     * Each read method sends Id.getCondicion() as the only argument to a named view, and returns
     * null when the query throws SQLException.
     */
    public ListTableModel V_REQUERIMIENTOPRODUCCION(IdRequerimiento Id) {
        try {
            return con.EjecutaModelView("PRODUCCION.V_REQUERIMIENTOPRODUCCION", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataCompra.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            con.CerrarConexion();
        }
        return null;
    }
    public ListTableModel V_DETREQUEPRODUCCION(IdRequerimiento Id) {
        try {
            return con.EjecutaModelView("PRODUCCION.V_DETREQUEPRODUCCION", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataCompra.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            con.CerrarConexion();
        }
        return null;
    }
    public ListTableModel V_SEARCHDETREQUERIMIENTO(IdRequerimiento Id) {
        try {
            return con.EjecutaModelView("COMPRAS.V_SEARCHDETREQUERIMIENTO", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataCompra.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            con.CerrarConexion();
        }
        return null;
    }
    /**
     * Returns a ResultSet from ListarData instead of a table model, with the same condition
     * argument and null on SQLException.
     */
    public ResultSet V_REQUERIMIENTOPRODUCCIONIMP(IdRequerimiento Id) {
        try {
            return con.ListarData("PRODUCCION.V_REQUERIMIENTOPRODUCCIONIMP", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataCompra.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            con.CerrarConexion();
        }
        return null;
    }
}
