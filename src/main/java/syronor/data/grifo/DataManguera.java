/*
 * Lists rows from the view v_estacion for an IdIsla condition, through a DataSet connection that a
 * constructor opens. The connection is closed after the query whether it succeeds or fails.
 */
package syronor.data.grifo;

import TableModel.Gutil;
import TableModel.ListTableModel;

import database.Conexion;
import database.DataSet;
import database.DatabaseEntity;

import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import syronor.ident.grifo.IdIsla;

public class DataManguera {
    public String Msg = null;
    
    DataSet con; 
    Gutil format =new Gutil();
     public DataManguera(DatabaseEntity params){
        con=new DataSet(params);
        con.Conectarse();
    }
    
    public  DataManguera(){
       con = new DataSet();
       con.setDatos(Conexion.USUARIO,Conexion.PASWORD,Conexion.URL,Conexion.DRIVER);
       con.Conectarse();
    }
    
    /**
     * The view name carries no schema prefix, unlike the grifo views elsewhere. Returns null if
     * the query throws SQLException.
     */
    public ListTableModel v_listar_isla(IdIsla Iditem){
          ListTableModel lista=null;
        try {
            lista=con.EjecutaModelView("v_estacion", new Object[]{Iditem.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataManguera.class.getName()).log(Level.SEVERE, null, ex);
        }finally{
            con.CerrarConexion();
        }
        return lista;
    }
}
