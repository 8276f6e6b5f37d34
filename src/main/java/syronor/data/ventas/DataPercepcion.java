/*
 * Saves and voids perception documents and fetches their header, detail and view data for printing
 * through one DataSet connection. Grabar inserts a header with VENTAS.ISP_PERCEPCIONES and keeps
 * the returned id and branch. It then inserts one detail per grid row and commits only if every
 * reply is "0". Each method closes the connection in its finally block.
 */
package syronor.data.ventas;

import TableModel.Gutil;
import TableModel.ListTableModel;

import database.Conexion;
import database.DataSet;
import database.DatabaseEntity;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import syronor.ident.ventas.IdPercepcion;

public class DataPercepcion {
    private final DataSet con;
    Gutil format = new Gutil();
    /**
     * Holds the perception header id from the last successful header insert; Grabar reuses it for
     * every detail row and in the returned array.
     */
    private String Id_Percepcion;
     
    public DataPercepcion(DatabaseEntity params) {
        con = new DataSet(params);
        con.Conectarse();
    }
    
    public DataPercepcion() {
        con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
    }
    
    /**
     * Returns {"Ok", perception id, branch} on success. Otherwise it returns the failing
     * procedure's parsed reply, {"I-00"} for a null reply, or the SQL exception message.
     */
    public Object[] Grabar(IdPercepcion Id) {
        boolean res = true;
        String result[] = null;
        String id_sucursal = null;        
        Object obj = null;
        try {


            obj = con.EjecutaProcedurePostgre("VENTAS.ISP_PERCEPCIONES", Id.CabPercepcion());
            if (obj != null) {
                result = format.ConvertToArray(obj);                
            } else {
                result = new String[]{"I-00"};
            }
            
            // A header reply such as {"0","48","2"} yields perception id "48" and branch "2",
            // which tie every detail row to this header.
            if (result[0].equals("0")) {
            
                this.Id_Percepcion = result[1];
                id_sucursal = result[2];                

                // An empty grid skips the loop with res still true, so the header alone is
                // committed.
                if (Id.getModelo().getRowCount() > 0) {                    
                    //Iterar Percepciones                    
                    for (int i = 0; i < Id.getModelo().getRowCount(); i++) {
                        IdPercepcion IdPer = new IdPercepcion();
                        // Each row supplies its own operation code in column 13 and its item id in
                        // column 12.
                        IdPer.setOp(Integer.parseInt(Id.getModelo().getValueAt(i, 13).toString()));

                        IdPer.setItem_id(Integer.parseInt(Id.getModelo().getValueAt(i, 12).toString()));                        
                        IdPer.setId_percepcion(Integer.parseInt(Id_Percepcion));                        
                        IdPer.setId_sucursal(Integer.parseInt(id_sucursal));
                        IdPer.setId_comprobante(Integer.parseInt(Id.getModelo().getValueAt(i, 11).toString()));
                        
                        IdPer.setSerie(Id.getModelo().getValueAt(i, 1).toString());
                        IdPer.setNumero(Id.getModelo().getValueAt(i, 2).toString());
                        IdPer.setId_facturacion(Integer.parseInt(Id.getModelo().getValueAt(i, 8).toString()));
                        IdPer.setId_sucursalfac(Integer.parseInt(Id.getModelo().getValueAt(i, 9).toString()));

                        // Amounts are parsed with new BigDecimal directly, so columns 4 to 7 must
                        // hold plain numeric text. A NumberFormatException is not caught here; it
                        // reaches the caller after the finally block closes the connection.
                        IdPer.setFecha(Id.getModelo().getValueAt(i, 3).toString());
                        IdPer.setImp_venta(new BigDecimal(Id.getModelo().getValueAt(i, 4).toString()));
                        IdPer.setPorcent_percepcion(new BigDecimal(Id.getModelo().getValueAt(i, 5).toString()));
                        IdPer.setImp_percepcion(new BigDecimal(Id.getModelo().getValueAt(i, 6).toString()));
                        IdPer.setImp_totalcobrado(new BigDecimal(Id.getModelo().getValueAt(i, 7).toString()));
                        IdPer.setId_usuario(Id.getId_usuario());
                        IdPer.setId_igv(Integer.parseInt(Id.getModelo().getValueAt(i, 10).toString()));                        

                        obj = con.EjecutaProcedurePostgre("VENTAS.ISP_DETPERECEPCIONES", IdPer.Detalle());
                        if (obj != null) {
                            result = format.ConvertToArray(obj);                            
                        } else {
                            result = new String[]{"I-00"};
                        }
                        // The first failing detail rolls back the whole perception, header
                        // included, and its reply becomes the result.
                        if (!result[0].equals("0")) {
                            res = false;
                            con.rollback();
                            con.CerrarConexion();                            
                            break;
                        }                        
                        res = true;
                    }//fin del For                    
                }                
            } else {
                res = false;
                con.rollback();
                con.CerrarConexion();
            }
            
            if (res) {
                con.commit();
                result = new String[]{"Ok", this.Id_Percepcion, id_sucursal};
            }
            
        } catch (SQLException ex) {
            result = new String[]{ex.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DataFacturacion.class.getName()).log(Level.SEVERE, null, ex);
            return result;
        }finally{
            con.CerrarConexion();
        }        
        return result;
    }

    
    //Metodos Para Anular Percepcion
    public Object[] AnularPercepcion(IdPercepcion Id) {
        boolean res = true;
        String result[] = null;
        Object obj = null;
        try {

            obj = con.EjecutaProcedurePostgre("VENTAS.ISP__ANULAR__PERCEPCION", Id.Anular());
            if (obj != null) {
                result = format.ConvertToArray(obj);
            } else {
                result = new String[]{"I-00"};
            }
            
            if (!result[0].equals("0")) {
                res = false;
                con.rollback();
                con.CerrarConexion();
            }           
            
            if (res) {
                con.commit();
                result = new String[]{"Ok"};
            }
            
        } catch (SQLException ex) {
            result = new String[]{ex.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DataFacturacion.class.getName()).log(Level.SEVERE, null, ex);
            return result;
        }finally{
            con.CerrarConexion();
        }        
        return result;
    }    
    
    
    //Imprimir Cabecera Percepcion
    /**
     * Imprimir Cabecera Percepcion
     */
     
    public ListTableModel V__PERCEPCIONES(IdPercepcion Id) {
        try {
            return con.EjecutaModelView("ventas.V__PERCEPCIONES", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataFacturacion.class.getName()).log(Level.SEVERE, null, ex);
        }finally{
            con.CerrarConexion();
        }
        return null;
    }
    
    
    
    //Imprimir Detalle Percepcion
    /**
     * Imprimir Detalle Percepcion
     */
    public ListTableModel v__detpercepcion(IdPercepcion Id) {
        try {
            return con.EjecutaModelView("ventas.v__detpercepcion", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataFacturacion.class.getName()).log(Level.SEVERE, null, ex);
        }finally{
            con.CerrarConexion();
        }
        return null;
    }    
    
    
    //Imprimir Impuestos Percepcion
    /**
     * Imprimir Impuestos Percepcion
     */
    
    public ResultSet v__imp___percepcion(IdPercepcion Id) {
        try {
            return con.ListarData("ventas.v__imp___percepcion", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataFacturacion.class.getName()).log(Level.SEVERE, null, ex);
        }finally{
            con.CerrarConexion();
        }
        return null;
    }
    
    
    
}
