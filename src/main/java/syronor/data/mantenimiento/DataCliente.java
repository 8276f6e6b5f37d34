/*
 * Reads customer and address listings from the VENTAS views and asks a stored procedure for the
 * next document correlative, using one DataSet connected in the constructor. Each listing passes
 * the IdSistema condition as its only parameter and returns null on SQLException. Every method
 * closes the connection in its finally block, which runs after the return value has been computed.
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

import syronor.data.planillas.DataPlanillas;
import syronor.ident.planillas.IdPersona;

public class DataCliente {

    DataSet con;
    Gutil format = new Gutil();
    public String Msg = null;

    public DataCliente(DatabaseEntity params) {
        con = new DataSet(params);
        con.Conectarse();
    }

    /**
     * Same as the other constructor, but takes the user, password, URL and driver from the static
     * Conexion fields.
     */
    public DataCliente() {
        con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
    }

    public ListTableModel V_CLIENTE(IdSistema Id) {
        try {
            return con.EjecutaModelView("VENTAS.V_CLIENTE", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataPlanillas.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        } finally {
            con.CerrarConexion();
        }
    }

    public ListTableModel V_DIRECCION(IdSistema Id) {
        try {
            return con.EjecutaModelView("VENTAS.V_DIRECCION", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataPlanillas.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        } finally {
            con.CerrarConexion();
        }
    }

    /**
     * Calls the correlative procedure with the identity document type; result[0] is a status and
     * result[1] is the code when that status is "0". For example, a converted result {"0","15"} is
     * committed and returned as {"Ok","15"}, while any other status is rolled back and the
     * procedure's array is returned as is.
     */
    public Object[] CorrelativoDocumento(IdPersona Id) {
        boolean res = true;
        String[] result = null;
        Object obj = null;
        String codigo = "0";
        try {
            obj = con.EjecutaProcedurePostgre("planillas.SPI_CORRELATIVO_DOCCLIENTE", new Object[]{Id.getId_tipdocidentidad()});
            if (obj != null) {
                result = format.ConvertToArray(obj);
            } else {
                // A null procedure result becomes the status "I-00", which fails the "0" check
                // below and so forces a rollback.
                result = new String[]{"I-00"};
            }
            if (result[0].equals("0")) {
                codigo = result[1];
                System.err.println("Codigo : " + codigo);
                res = true;
            } else {
                res = false;
                con.rollback();
                con.CerrarConexion();
            }

            if (res) {
                con.commit();
                result = new String[]{"Ok", codigo};
            }
        } catch (SQLException ex) {
            // On SQLException the caller gets a one-element array holding only the message, so
            // there is no result[1].
            result = new String[]{ex.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DataAlmacen.class.getName()).log(Level.SEVERE, null, ex);
            return result;
        } finally {
            con.CerrarConexion();
        }
        return result;
    }
}
