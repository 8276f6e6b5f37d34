/*
 * Lists company records: the constructor connects with the Conexion constants, and v_empresa
 * passes the IdSistema condition to the v_empresa listing. It returns null on SQLException.
 */
package syronor.data.seguridad;

import TableModel.Gutil;

import database.Conexion;
import database.DataSet;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import sistema.IdSistema;

import syronor.data.mantenimiento.DataCaja;

public class DataDatabase {
    public String Msg = null;
    DataSet con;
    Gutil format = new Gutil();
    private String Id_usuario;
    private String Id_persona;


    public DataDatabase() {
        con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL,
                Conexion.DRIVER);
        con.Conectarse();
    }

    /**
     * The ResultSet is returned after CerrarConexion has run in finally, so callers read it after
     * that call.
     */
    public ResultSet v_empresa(IdSistema Id) {
        try {
            return con.ListarData("v_empresa", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataCaja.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        } finally {
            con.CerrarConexion();
        }
    }

}
