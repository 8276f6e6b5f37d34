/*
 * Reads island data from the grifo views v_isla, V_ISLA_USUARIO and v_lado_isla using the caller's
 * condition. v_isla is available both as a ListTableModel, through EjecutaModelView, and as a raw
 * ResultSet, through ListarData. The other two views are read only as ResultSets. Each method logs
 * SQLException, returns null in that case, and calls CerrarConexion in finally.
 */
package syronor.data.grifo;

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

public class DataIsla {
    public String Msg = null;
    
    /**
     * Connection opened by either constructor and closed at the end of each method.
     */
    DataSet con; 
    Gutil format =new Gutil();
     public DataIsla(DatabaseEntity params){
        con=new DataSet(params);
        con.Conectarse();
    }
    
    public  DataIsla(){
       con = new DataSet();
       con.setDatos(Conexion.USUARIO,Conexion.PASWORD,Conexion.URL,Conexion.DRIVER);
       con.Conectarse();
    }

    /**
     * Table-model form of grifo.v_isla filtered by the caller's condition; null on SQLException.
     */
    public ListTableModel v_isla(IdSistema Iditem){
         ListTableModel lista=null;
        try {
            lista=con.EjecutaModelView("grifo.v_isla", new Object[]{Iditem.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataManguera.class.getName()).log(Level.SEVERE, null, ex);
        }finally{
            con.CerrarConexion();
        }
        return lista;
    }

    /**
     * Same view and condition as v_isla, but the rows come back as the ResultSet from ListarData
     * instead of a table model.
     */
    public ResultSet v_isla_r(IdSistema Iditem){
         ResultSet lista=null;
        try {
            lista=con.ListarData("grifo.v_isla", new Object[]{Iditem.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataManguera.class.getName()).log(Level.SEVERE, null, ex);
        }finally{
            con.CerrarConexion();
        }
        return lista;
    }
    
    /**
     * ResultSet from grifo.V_ISLA_USUARIO for the given condition; null on SQLException.
     */
    public ResultSet V_ISLA_USUARIO_R(IdSistema Iditem){
         ResultSet lista=null;
        try {
            lista=con.ListarData("grifo.V_ISLA_USUARIO", new Object[]{Iditem.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataManguera.class.getName()).log(Level.SEVERE, null, ex);
        }finally{
            con.CerrarConexion();
        }
        return lista;
    }
    
    /**
     * ResultSet from grifo.v_lado_isla for the given condition; null on SQLException.
     */
    public ResultSet v_lado_isla_r(IdSistema Iditem){
         ResultSet lista=null;
        try {
            lista=con.ListarData("grifo.v_lado_isla", new Object[]{Iditem.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataManguera.class.getName()).log(Level.SEVERE, null, ex);
        }finally{
            con.CerrarConexion();
        }
        return lista;
    }
}
