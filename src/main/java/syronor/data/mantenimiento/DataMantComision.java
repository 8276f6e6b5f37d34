/*
 * Saves and lists commission percentages. Grabar sends Id.Grabar() to VENTAS.ISP_COMISIONPORCENT
 * and calls commit, returning {"Ok"}, when the first returned element is "0". Otherwise it calls
 * rollback and returns the procedure's array, or {"I-00"} if the procedure returned null. Unlike
 * the other saves here, it writes no audit row. V_COMISIONPORCENT reads ventas.V_COMISIONPORCENT
 * using the IdSistema condition.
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

import syronor.data.ventas.DataFacturacion;
import syronor.ident.mantenimiento.IdComision;

public class DataMantComision {

    public String Msg = null;
    DataSet con;
    Gutil format = new Gutil();

    public DataMantComision(DatabaseEntity params) {
        con = new DataSet(params);
        con.Conectarse();
    }

    public DataMantComision() {
        con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
    }

    public Object[] Grabar(IdComision Id) {
        boolean res = true;
        String[] result = null;
        Object obj = null;
        try {
            obj = con.EjecutaProcedurePostgre("VENTAS.ISP_COMISIONPORCENT", Id.Grabar());
            if (obj != null) {
                result = format.ConvertToArray(obj);
            } else {
                result = new String[]{"I-00"};
            }
            if (result[0].equals("0")) {
                res = true;
            } else {
                System.err.println("Reg [0]" + result[0]);
                res = false;
                con.rollback();
                con.CerrarConexion();
            }

            if (res) {
                con.commit();
                result = new String[]{"Ok"};
            }
        } catch (SQLException ex) {
            // On SQLException the result is a one-element array holding the exception message,
            // returned after rollback; finally still closes the connection.
            result = new String[]{ex.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DataFamilia.class.getName()).log(Level.SEVERE, null, ex);
            return new String[]{ex.getMessage()};
        } finally {
            this.con.CerrarConexion();
        }

        return result;
    }
   
      /**
       * Returns null after logging if the query throws SQLException, and the connection is closed
       * in either case.
       */
      public ListTableModel V_COMISIONPORCENT(IdSistema Id) {
        try {
            return con.EjecutaModelView("ventas.V_COMISIONPORCENT", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataFacturacion.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        } finally {
            this.con.CerrarConexion();
        }
    }

}
