/*
 * Holds a DataSet that is connected in the constructor, either from a DatabaseEntity or from the
 * static Conexion settings, and defines no queries of its own.
 */
package syronor.data.mantenimiento;

import database.Conexion;
import database.DataSet;
import database.DatabaseEntity;

public class DataFormaPago {

    public String Msg = null;
    DataSet con;

    public DataFormaPago(DatabaseEntity params) {
        con = new DataSet(params);
        con.Conectarse();
    }

    public DataFormaPago() {
        con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
    }
}
