/*
 * Saves carriers and reads carrier views through one DataSet opened by a constructor. Grabar runs
 * ventas.ISP__TRANSPORTISTA, passes the returned code to common.spi_auditoria, and commits only
 * when both statuses begin with "0"; otherwise it rolls back. The view methods pass the caller's
 * condition to a view and return null after logging an SQLException. Every method calls
 * CerrarConexion in its finally block.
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

import syronor.ident.mantenimiento.IdTransportista;

public class DataTransportista {

    public String Msg = null;
    DataSet con;
    Gutil format = new Gutil();

    //Conexion constructor
    public DataTransportista(DatabaseEntity Param) {

        con = new DataSet(Param);
        con.Conectarse();

    }

    public DataTransportista() {
        con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
    }

    /**
     * Guarda en la base de datos
     */
    public Object[] Grabar(IdTransportista Id) {
        // Returns {"Ok", code} on success, where code is the second element of the save status.
        // Otherwise it returns the failing status array or the exception message.
        boolean res = true;
        String[] regsalida = null;
        String codZona = null;
        Object obj = null;
        try {
            obj = con.EjecutaProcedurePostgre("ventas.ISP__TRANSPORTISTA", Id.Grabar());
            if (obj != null) {
                regsalida = format.ConvertToArray(obj);
            } else {
                // Null becomes a one-element status that fails the "0" test, so it leads to a
                // rollback instead of an exception.
                regsalida = new String[]{"I-00"};
            }
            if (regsalida[0].equals("0")) {

                // Saved before regsalida is replaced by the audit status, so it can still be
                // returned at the end.
                codZona = regsalida[1];
                //Auditoría Grabar
                Id.setCodigo(regsalida[1]);
                // The audit receives the new code and the SQL text captured right after the save
                // call.
                Id.setCadena_sql(con.getCadenaSql());
                obj = con.EjecutaProcedurePostgre("common.spi_auditoria", Id.toAuditoria());
                if (obj != null) {
                    regsalida = format.ConvertToArray(obj);
                } else {
                    regsalida = new String[]{"I-00"};
                }
                // Only an audit status of "0" keeps res true; any other value undoes the carrier
                // save as well.
                if (regsalida[0].equals("0")) {
                    res = true;
                } else {
                    System.err.println("Reg [0]" + regsalida[0]);
                    res = false;
                    con.rollback();
                    con.CerrarConexion();

                }
            } else {
                System.err.println("Reg [0]" + regsalida[0]);
                res = false;
                con.rollback();
                con.CerrarConexion();
            }


            // Commit happens once, after both the save and the audit succeeded.
            if (res) {
                con.commit();
                regsalida = new String[]{"Ok", codZona};

            }

        } catch (SQLException ex) {
            // On an SQLException the caller gets only its message, after a rollback.
            regsalida = new String[]{ex.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DataMarca.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            con.CerrarConexion();
        }
        return regsalida;
    }

    /**
     * Reads almacen.v_transportista with an IdSistema condition, while the two methods below read
     * ventas.v__transportista with the IdTransportista condition.
     */
    public ListTableModel v_transportista(IdSistema Id) {
        try {
            return con.EjecutaModelView("almacen.v_transportista", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataTransportista.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            con.CerrarConexion();
        }
        return null;
    }

    public ListTableModel v__transportista(IdTransportista Id) {
        try {
            return con.EjecutaModelView("ventas.v__transportista", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataTransportista.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            con.CerrarConexion();
        }
        return null;
    }

    /**
     * Same view and condition as v__transportista, but returned as a ResultSet from ListarData
     * instead of a table model.
     */
    public ResultSet v__transportista_r(IdTransportista Id) {
        try {
            return con.ListarData("ventas.v__transportista", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataTransportista.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            con.CerrarConexion();
        }
        return null;
    }
}
