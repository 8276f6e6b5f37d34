/*
 * Reads price lists by passing the condition from IdSistema to the ALMACEN.v_listaprecios view.
 * The rows come back as a ListTableModel, or null after an SQLException is logged. The connection
 * is opened in the constructors and closed in finally.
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

public class DataListaprecios {
    public String Msg = null;
    DataSet con;
    Gutil format = new Gutil();

    public DataListaprecios(DatabaseEntity params) {
        con = new DataSet(params);
        con.Conectarse();
    }

    public DataListaprecios() {
        con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
    }
    
    public ListTableModel v_listaprecios(IdSistema Id) {
        try {
           return  con.EjecutaModelView("ALMACEN.v_listaprecios", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataListaprecios.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        } finally {
            this.con.CerrarConexion();
        }
    } 
    
}
