/*
 * Holds a DataSet connected on construction and, in the no-argument constructor only, a DataTable
 * given the same Conexion credentials but with no Conectarse call; no queries are defined here.
 */
package syronor.data.mantenimiento;

import database.Conexion;
import database.DataSet;
import database.DataTable;
import database.DatabaseEntity;

public class DataConfigSeries {

    DataSet con;
    DataTable cn;
    public String Msg = null;

    public DataConfigSeries(DatabaseEntity params) {
        con = new DataSet(params);
        con.Conectarse();
    }

    public DataConfigSeries() {
        con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
        cn = new DataTable();
        cn.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
    }
}
