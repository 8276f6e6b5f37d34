/*
 * Saves a price list with almacen.fn__lista__precios and reads price-list rows with
 * almacen.fn_lista_precios, over a DataSet connection that a constructor opens. Grabar commits
 * when the procedure reports "0" and otherwise rolls back. Unlike the other save methods, it
 * writes no audit row. Both methods close the connection in finally.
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

import syronor.ident.mantenimiento.EListaPrecios;

public class DListaPrecios {
    public String Msg = null;
    
    DataSet con; 
    Gutil format =new Gutil();
    
     public DListaPrecios(DatabaseEntity params){
        con=new DataSet(params);
        con.Conectarse();
    }
    
    public  DListaPrecios(){
       con = new DataSet();
       con.setDatos(Conexion.USUARIO,Conexion.PASWORD,Conexion.URL,Conexion.DRIVER);
       con.Conectarse();
    }
    
    /**
     * Returns {"Ok"} on commit, the procedure's array (or {"I-00"} for a null return) after a
     * rollback, or {message} on SQLException.
     */
    public Object[] Grabar(EListaPrecios Id){
        boolean res =true;
        String[]result=null;
        Object obj=null;
        try {
            obj=con.EjecutaProcedurePostgre("almacen.fn__lista__precios", Id.Grabar());
            // A null return becomes {"I-00"} so that the status check fails and the rollback
            // branch runs.
            if (obj!=null)
                result=format.ConvertToArray(obj);
            else result=new String[]{"I-00"};
            if (result[0].equals("0")){//comprobando si fue bien
                    res=true;                        
                }else{
                System.err.println("Reg [0]"+result[0]);
                res= false;
                con.rollback();
                con.CerrarConexion();
            }
            // res is false only after the rollback branch, so commit runs only for a "0" status.
            if(res){
                con.commit();
                result =new String[]{"Ok"};                        
            }
        } catch (SQLException ex) {
            result =new String[]{ex.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DataFamilia.class.getName()).log(Level.SEVERE, null, ex);
        } finally{
            con.CerrarConexion(); 
        }
        return result;
    }
       
    /**
     * Calls the function with the company id alone, with no condition string, and returns its
     * rows; null on SQLException.
     */
    public ListTableModel fn_productosGuiaRem(EListaPrecios Id){
        ListTableModel lista=null;
        try {
            lista=con.EjecutaFunctionSelect("almacen.fn_lista_precios", new Object[]{Id.getId_empresa()});
        } catch (SQLException ex) {
            Logger.getLogger(DataAlmacen.class.getName()).log(Level.SEVERE, null, ex);
        }finally{
            con.CerrarConexion();
        }
        return lista;
    }
}
