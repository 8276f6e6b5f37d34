/*
 * Opens a DataSet on construction and lists addresses from the ventas.v_direccion view as a
 * ListTableModel filtered by the IdSistema condition, closing the connection afterwards and
 * returning null on SQLException.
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

public class DataDireccion {

    DataSet con;
    Gutil format = new Gutil();
    public String Msg = null;

    /**
     * Connects with the given DatabaseEntity settings; the no-argument constructor uses the static
     * Conexion user, password, URL and driver instead.
     */
    public DataDireccion(DatabaseEntity params) {
        con = new DataSet(params);
        con.Conectarse();
    }

    public DataDireccion() {
        con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
    }

    public ListTableModel v_direccion(IdSistema Id) {
        try {
            return con.EjecutaModelView("ventas.v_direccion", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataDireccion.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        } finally {
            con.CerrarConexion();
        }
    }
}
