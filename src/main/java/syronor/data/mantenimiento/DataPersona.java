/*
 * Reads person and address data through two views. Each view takes the single condition from
 * IdSistema and returns a ListTableModel, or null after logging an SQLException. The constructors
 * open the connection, and each method closes it in finally.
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

public class DataPersona {
    public String Msg = null;
    DataSet con;
    Gutil format  = new Gutil();

    public DataPersona(DatabaseEntity params) {
        con = new DataSet(params);
        con.Conectarse();
    }

    public DataPersona() {
        con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
    }
    
    public ListTableModel v_persona(IdSistema Id) {
        try {
           return  con.EjecutaModelView("planillas.v_persona", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataPersona.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        } finally {
            this.con.CerrarConexion();
        }
    }
    
    /**
     * Reads VENTAS.V_DIRECCION, a different schema from the planillas view used by v_persona, with
     * the same condition passing and null-on-error handling.
     */
    public ListTableModel V_DIRECCION(IdSistema Id) {
        try {
            return con.EjecutaModelView("VENTAS.V_DIRECCION", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataPersona.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        } finally {
            this.con.CerrarConexion();
        }
    }
}
