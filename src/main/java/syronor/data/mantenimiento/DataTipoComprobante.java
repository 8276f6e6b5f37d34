/*
 * Opens a DataSet connection on construction, from a DatabaseEntity or from the static Conexion
 * credentials; it holds only that connection and a public Msg field, with no query methods.
 */
package syronor.data.mantenimiento;

import database.Conexion;
import database.DataSet;
import database.DatabaseEntity;

public class DataTipoComprobante {
    public String Msg=null;
    DataSet con;
        
    //Conexion constructor
    public DataTipoComprobante(DatabaseEntity Param){

        con = new DataSet(Param);
        con.Conectarse();
        
    }

    public DataTipoComprobante(){
        con = new DataSet();
        con.setDatos(Conexion.USUARIO,Conexion.PASWORD,Conexion.URL,Conexion.DRIVER);
        con.Conectarse();
    }
    
}
