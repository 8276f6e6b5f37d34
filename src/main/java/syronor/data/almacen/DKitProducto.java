/*
 * Saves a product kit as a header row plus one detail row per table-model line, after con.Begin().
 * The header procedure almacen.ISP_CABKIT returns the kit id, branch and movement id. Each detail
 * row sent to almacen.ISP__DETALLE__KIT carries those three values along with the header's
 * warehouse and user. The first step that does not return "0" rolls back, closes the connection
 * and ends the save. SQL and null-pointer errors are also shown to the user in a Swing error
 * dialog.
 */
package syronor.data.almacen;

import Almacen.EKitProducto;

import TableModel.Gutil;

import database.Conexion;
import database.DataSet;
import database.DatabaseEntity;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import syronor.data.ventas.DataCotizacion;

public class DKitProducto {

    public String Msg = null;
    DataSet con;
    Gutil format = new Gutil();

    public DKitProducto(DatabaseEntity params) {
        con = new DataSet(params);
        con.Conectarse();
    }

    public DKitProducto() {
        con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
    }
    
    
    /**
     * Returns {"Ok", kit id} after the commit; otherwise it returns the failing procedure result
     * or a one-element array with the exception message.
     */
    public Object[] GrabarKit(EKitProducto Id)
    {
         boolean res = true;
        String[] result = null;
        Object obj = null;
        String Id_kit = null;
        String Id_sucursal = null;
         long Id_movimiento = 0;
         try
         {
             con.Begin();
             obj = con.EjecutaProcedurePostgre("almacen.ISP_CABKIT", Id.Grabar());
             if (obj != null) {
                 result = format.ConvertToArray(obj);
             } else {
                 result = new String[]{"I-00"};
             }
             if (result[0].equalsIgnoreCase("0")) {
                 // On success the header result is {"0", kit id, branch, movement id}.
                 // Long.valueOf on result[3] throws NumberFormatException for non-numeric text,
                 // and it is not caught here.
                 Id_kit = result[1];
                 Id_sucursal = result[2];
                 Id_movimiento = Long.valueOf(result[3]);
             
                   // With an empty model no detail is written and res stays true, so the header
                   // alone is committed.
                   if (Id.getModelo().getRowCount() > 0) {
                    for (int i = 0; i < Id.getModelo().getRowCount(); i++) {
                                                
                         EKitProducto IdOc = new EKitProducto();
                        
                         // Detail columns are 0 item, 1 product id, 2 line description, 5
                         // quantity, 6 price, 7 total, 10 sales unit, 11 detail id, 12 operation
                         // code and 13 state. Amounts pass through QuitarFormatNumer before
                         // BigDecimal parsing.
                         IdOc.setOp(Integer.valueOf(Id.getModelo().getValueAt( i, 12).toString()));
                         IdOc.setId__kit(Long.valueOf(Id_kit));
                         IdOc.setId__detalle(Integer.valueOf(Id.getModelo().getValueAt( i, 11).toString()));
                         IdOc.setItem(Integer.valueOf(Id.getModelo().getValueAt( i, 0).toString()));
                         IdOc.setCantidad(new BigDecimal(format.QuitarFormatNumer(Id.getModelo().getValueAt( i, 5).toString())));
                         IdOc.setPrecio( new BigDecimal(format.QuitarFormatNumer(Id.getModelo().getValueAt( i, 6).toString())));
                         IdOc.setImp_total(new BigDecimal(format.QuitarFormatNumer(Id.getModelo().getValueAt( i, 7).toString())));
                         IdOc.setId_producto(( Id.getModelo().getValueAt( i, 1).toString()));
                         IdOc.setId_unidadventa(Integer.valueOf(Id.getModelo().getValueAt( i, 10).toString()));
                         IdOc.setId_estado(Integer.valueOf(Id.getModelo().getValueAt( i, 13).toString()));
                         IdOc.setId_sucursal(Integer.valueOf(Id_sucursal));
                         IdOc.setId__movimiento(Id_movimiento);                      
                         IdOc.setDescripcion_linea(( Id.getModelo().getValueAt( i, 2).toString()));
                         IdOc.setId_almacen(Id.getId_almacen());
                         IdOc.setId_usuario(Id.getId_usuario());                      
                              
                        obj = con.EjecutaProcedurePostgre("almacen.ISP__DETALLE__KIT", IdOc.GrabarDetalle());
                    if (obj != null) {
                        result = format.ConvertToArray(obj);
                    } else {
                        result = new String[]{"I-00"};
                    }

                    // The first failing detail also rolls back the header, since both ran after
                    // the same con.Begin().
                    if (!result[0].equalsIgnoreCase("0")) {

                        res = false;
                        con.rollback();
                        con.CerrarConexion();
                        break;

                    } else {                
                        res = true;
                        }
                    }//end for
                                      }
               
                 
             } else {
                    res = false;
                    con.rollback();
                    con.CerrarConexion();
                }
             
          // Reached with res true only when the header and every detail reported "0".
          if (res) {
                con.commit();
                result = new String[]{"Ok", Id_kit};
            }
            }
        catch (SQLException ex)
        {
        result = new String[]{ex.getMessage()};
            con.rollback();
            con.CerrarConexion();
            // showMessageDialog is modal, so this method blocks until the user dismisses the
            // dialog, and only then logs and returns.
            JOptionPane.showMessageDialog(null, ex.getMessage(),"Error",JOptionPane.ERROR_MESSAGE);
            Logger.getLogger(DataCotizacion.class.getName()).log(Level.SEVERE, null, ex);
        }
         catch (NullPointerException ex)
         {
             result = new String[]{ex.getMessage()};
            con.rollback();
            con.CerrarConexion();
            JOptionPane.showMessageDialog(null, ex.getMessage(),"Error",JOptionPane.ERROR_MESSAGE);
            Logger.getLogger(DataCotizacion.class.getName()).log(Level.SEVERE, null, ex);
        }
         finally {
            con.CerrarConexion();
        }
        return result;
    }//END METODO GRABAR
}
