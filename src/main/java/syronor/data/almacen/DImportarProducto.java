/*
 * Imports product rows from a table model, calling ALMACEN.FN_IMPORTAR_PRODUCTS once per row on a
 * single connection. It commits only after every row returns "0". Each row is copied into a fresh
 * EImportarProducto with fixed defaults for color, model, inventory, warehouse and stock. The
 * first failing row rolls back and stops the loop, and its result array is returned. An empty
 * model returns an error pair without calling any procedure.
 */
package syronor.data.almacen;

import Almacen.EImportarProducto;

import TableModel.Gutil;

import database.Conexion;
import database.DataSet;
import database.DatabaseEntity;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import syronor.data.ventas.DataCotizacion;

public class DImportarProducto {
     public String Msg = null;
    DataSet con;
    Gutil format = new Gutil();
    
     private Integer Id_credito;
    private Integer Id_sucursal_credito;
    private boolean AMERRE_CUOTA;
    private String Id_Cuota;


    public DImportarProducto(DatabaseEntity params) {
        con = new DataSet(params);
        con.Conectarse();

    }

    public DImportarProducto() {
        con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
    }
    
    /**
     * Returns {"Ok", null} on success, because Id_Movimiento is not assigned in this method.
     */
    public Object[] ImportarProductos(EImportarProducto Id) {

        boolean res = true;
        String[] result = null;
        Object obj = null;
        String Id_Movimiento = null;
        try {

            if (Id.getModelo().getRowCount() > 0) {
                
                for (int i = 0; i < Id.getModelo().getRowCount(); i++) {
                    
                    // Each row is read by column: 0-7 are the product, group, family and brand ids
                    // and names, 8 the unit id, 9 the unit name, 11 the unit value, 12 the cost,
                    // 13-17 prices P1 to P5, 18 Ppuu and 19 the code. Column 10 is not read.
                    EImportarProducto IdInv = new EImportarProducto();
                    
                    IdInv.setIdProducto(Id.getModelo().getValueAt( i, 0).toString());
                    IdInv.setProducto(Id.getModelo().getValueAt( i, 1).toString());
                    IdInv.setIdGrupo(Id.getModelo().getValueAt(i, 2).toString());
                    IdInv.setGrupo(Id.getModelo().getValueAt( i, 3).toString());
                    IdInv.setIdFamilia(Id.getModelo().getValueAt(i, 4).toString());
                    IdInv.setFamilia(Id.getModelo().getValueAt(i, 5).toString());
                    IdInv.setIdMarca(Id.getModelo().getValueAt( i, 6).toString());
                    IdInv.setMarca(Id.getModelo().getValueAt(i, 7).toString());
                    // Every imported product gets the same defaults: color 2 "NINGUNO", model 0
                    // "NINGUNO", inventory 1, warehouse 1 and zero stock.
                    IdInv.setIdColor(2);
                    IdInv.setColor("NINGUNO");
                    IdInv.setIdModelo(0L);
                    IdInv.setNomModelo("NINGUNO");
                    IdInv.setIdUnidad(Integer.valueOf(Id.getModelo().getValueAt(i, 8).toString()));
                    IdInv.setUnidad(Id.getModelo().getValueAt( i, 9).toString());
                    IdInv.setVal_unidad(Integer.valueOf(Id.getModelo().getValueAt( i, 11).toString()));
                    IdInv.setIdInventario(1);
                    IdInv.setIdAlmacen(1);
                    IdInv.setStock(new BigDecimal("0.00"));
                    // Numeric cells pass through format.QuitarFormatNumer before BigDecimal
                    // parsing. Text that BigDecimal cannot parse throws NumberFormatException,
                    // which neither catch block handles, and a null cell throws
                    // NullPointerException from toString, which is also not caught here.
                    IdInv.setCosto( new BigDecimal(format.QuitarFormatNumer(Id.getModelo().getValueAt( i, 12).toString())));
                    IdInv.setP1(new BigDecimal(format.QuitarFormatNumer(Id.getModelo().getValueAt( i, 13).toString())));
                    IdInv.setP2(new BigDecimal(format.QuitarFormatNumer(Id.getModelo().getValueAt(i, 14).toString())));
                    IdInv.setP3(new BigDecimal(format.QuitarFormatNumer(Id.getModelo().getValueAt(i, 15).toString())));
                    IdInv.setP4(new BigDecimal(format.QuitarFormatNumer(Id.getModelo().getValueAt(i, 16).toString())));
                    IdInv.setP5(new BigDecimal(format.QuitarFormatNumer(Id.getModelo().getValueAt( i, 17).toString())));
                    IdInv.setPpuu(new BigDecimal(format.QuitarFormatNumer(Id.getModelo().getValueAt( i, 18).toString())));
                    
                    IdInv.setCodigo( Id.getModelo().getValueAt( i ,19 ).toString());                    
                    obj = con.EjecutaProcedurePostgre("ALMACEN.FN_IMPORTAR_PRODUCTS", IdInv.Grabar());
                    // Each row's raw procedure result is printed to stderr.
                    System.err.println("obj: "+obj );
                    if (obj != null) {
                        result = format.ConvertToArray(obj);
                    } else {
                        result = new String[]{"I-00"};
                    }
                    // any failed row rolls back the whole import
                    if (!result[0].equals("0")) {
                  
                        res = false;
                        con.rollback();
                        con.CerrarConexion();
                        break;

                    } else {
                      
                        res = true;
                    }
                }

               
            } else {
                // With no rows, res is false, so nothing is committed and the caller gets this
                // two-element error.
                result = new String[]{"ERROR", "Sin registros ha procesar"};
                res = false;

            }

            // res is true only if the loop ran to the end with every row reporting "0".
            if (res) {
                con.commit();
                result = new String[]{"Ok", Id_Movimiento}; 
            }

        } catch (SQLException e) {
            result = new String[]{e.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DataCotizacion.class.getName()).log(Level.SEVERE, null, e);
        } catch (ArrayIndexOutOfBoundsException r) {
            result = new String[]{r.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DataCotizacion.class.getName()).log(Level.SEVERE, null, r);
        } finally {
            con.CerrarConexion();
        }
        
        return result;
        
    }
     
 }
