/*
 * Holds a DataSet connection opened by either constructor, from the caller's parameters or from
 * the fixed Conexion settings; it declares no methods beyond the constructors.
 */
package syronor.data.mantenimiento;

import database.Conexion;
import database.DataSet;
import database.DatabaseEntity;

public class DataCaja {
    public String Msg = null;
    
    DataSet con; 
     public DataCaja(DatabaseEntity params){
        con=new DataSet(params);
        con.Conectarse();
    }
    
    public  DataCaja(){
       con = new DataSet();
       con.setDatos(Conexion.USUARIO,Conexion.PASWORD,Conexion.URL,Conexion.DRIVER);
       con.Conectarse();
    }
    
}
