/*
 * Saves each row of a table model through almacen.fn_grabarretazos, one call per row, and commits
 * once every row returns "0". It rolls back and stops at the first failure. v_retazos lists rows
 * from a view filtered by condition, and both methods close the shared connection when they
 * finish.
 */
package syronor.data.almacen;

import TableModel.Gutil;
import TableModel.ListTableModel;

import database.Conexion;
import database.DataSet;
import database.DatabaseEntity;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import syronor.ident.almacen.IdAlmacen;

public class DataRetazos {
     public String Msg = null;
    DataSet con;
    Gutil format = new Gutil();

    public DataRetazos(DatabaseEntity params) {
        con = new DataSet(params);
        con.Conectarse();
    }

    public DataRetazos() {
        con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL,Conexion.DRIVER);
        con.Conectarse();
    }
    /**
     * With an empty model no call is made and res stays true, so the commit still runs and the
     * method returns {"Ok"}.
     */
    public Object[] Grabarretazos(IdAlmacen Id) {
         boolean res = true;
        String[] result = null;
        Object obj = null;
        try {
             if (Id.getModelo().getRowCount() > 0) {

                    for (int i = 0; i < Id.getModelo().getRowCount(); i++) {

                        // Columns used: 15 id, 9 product, 11 unit, 4 height, 3 width, 5 area, 2
                        // stock, 12 state, with op fixed at 1.
                        IdAlmacen IdAl = new IdAlmacen();
                        IdAl.setOp(1);
                        IdAl.setId_retazo(Long.valueOf(Id.getModelo().getValueAt(i, 15).toString()));
                        IdAl.setId_producto(Id.getModelo().getValueAt(i, 9).toString());
                        IdAl.setId_unidadventa(Integer.valueOf(Id.getModelo().getValueAt(i, 11).toString()));
                        IdAl.setId_almacen(Id.getId_almacen());
                        // These cells are parsed directly, with no QuitarFormatNumer step, so they
                        // must hold plain numeric text such as "1250.00".
                        IdAl.setAlto(new BigDecimal(Id.getModelo().getValueAt(i, 4).toString()));
                        IdAl.setAncho(new BigDecimal(Id.getModelo().getValueAt(i, 3).toString()));
                        IdAl.setArea(new BigDecimal(Id.getModelo().getValueAt(i, 5).toString()));
                        IdAl.setStock(new BigDecimal(Id.getModelo().getValueAt(i, 2).toString()));
                        IdAl.setId_usuario(Id.getId_usuario());
                        IdAl.setId_estado(Integer.valueOf(Id.getModelo().getValueAt(i, 12).toString()));


                        obj = con.EjecutaProcedurePostgre("almacen.fn_grabarretazos", IdAl.Retazeo());
                         if (obj != null) {
                            result = format.ConvertToArray(obj);
                        } else {
                            result = new String[]{"I-00"};
                        }
                        // A failing row triggers a rollback and breaks the loop, so no later rows
                        // are sent.
                        if (result[0].equalsIgnoreCase("0")) {
                            res = true;
                        }
                        else{
                            res = false;
                            con.rollback();
                            con.CerrarConexion();
                            break;
                        }

                    }
             }

             if (res == true) {
                con.commit();
                result = new String[]{"Ok"};
            }
        } catch (SQLException ex) {
            // An SQL error returns a one-element array holding its message.
            result = new String[]{ex.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DataAlmacen.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            con.CerrarConexion();
        }
        return result;


    }
      /**
       * Returns the view rows that match the identifier's condition, or null on an SQL error.
       */
      public ListTableModel v_retazos(IdAlmacen Id) {
        try {
            return con.EjecutaModelView("almacen.v_retazos", new Object[]{Id.getCondicion()});

        } catch (SQLException ex) {
            Logger.getLogger(DataAlmacen.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        } finally {
            con.CerrarConexion();
        }
    }
}
