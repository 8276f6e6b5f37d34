/*
 * Runs hotel room-type writes and room views through a database.DataSet that the constructor
 * opens. Each method ends by calling CerrarConexion in its finally block. Failures are logged and
 * turned into a return value instead of an exception: an array for the write and null for the
 * views.
 */
package Hotel;

import Common.DReportes;

import TableModel.Gutil;
import TableModel.ListTableModel;

import database.DataSet;
import database.DatabaseEntity;

import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import sistema.IdSistema;

import syronor.data.ventas.DataFacturacion;

public class DHotel {

    public String Msg = null;
    DataSet con;
    Gutil format = new Gutil();

    public DHotel(DatabaseEntity params) {
        con = new DataSet(params);
        con.Conectarse();
    }

    public Object[] GrabarTipoHabitacion(ETipoHabitacion e) {

        boolean res = true;
        String[] result = null;
        Object obj = null;

        try {

            // The procedure's output is converted into an array whose first element signals the
            // outcome.
            obj = con.EjecutaProcedurePostgre("hotel.spi_tipohabitacion", e.Grabar());
            if (obj != null) {
                result = format.ConvertToArray(obj);
            } else {
                // A null result stands in as {"I-00"}, which is not "0", so it is treated as a
                // failure and rolled back.
                result = new String[]{"I-00"};
            }

            // Only a first element of "0" commits. Any other array is rolled back and returned
            // unchanged to the caller.
            if (result[0].equals("0")) {
                res = true;
            } else {
                res = false;
                con.rollback();
                con.CerrarConexion();
            }
            if (res) {
                con.commit();
                // After a commit the caller sees {"Ok"} instead of the procedure's own output.
                result = new String[]{"Ok"};
            }
        } catch (SQLException ex) {
            // On an SQL error the caller receives a one-element array holding the message, after a
            // rollback.
            result = new String[]{ex.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DReportes.class.getName()).log(Level.SEVERE, null, ex);
            return result;
        } finally {
            // This runs on every path, including the early return from the catch block.
            con.CerrarConexion();
        }
        return result;
    }

    public ListTableModel v_tipohabitacion(IdSistema Id) {

        try {
            // The condition from Id is passed as the clause after the view name; null is returned
            // if the query fails.
            return con.EjecutaModelView("hotel.v_tipohabitacion", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataFacturacion.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            con.CerrarConexion();
        }
        return null;
    }


        public ListTableModel v_habitacion(IdSistema Id) {

        try {
            return con.EjecutaModelView("hotel.v_habitacion", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataFacturacion.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            con.CerrarConexion();
        }
        return null;
    }
    
}
