/*
 * Saves contometro readings and reads three grifo views through one DataSet connection that a
 * constructor opens. Grabar runs GRIFO.ISP_GRABARLECCONTOMETRO and, if it reports "0", writes an
 * audit row with common.spi_auditoria. It commits only when both calls report "0"; any other
 * status rolls back. The list methods v_listcontometro, v_liquidaisla and V_liqturnoislas pass the
 * caller's condition to a view of the same name and return its rows as a ListTableModel. Every
 * method closes the connection in its finally block, whatever the outcome.
 */
package syronor.data.grifo;

import TableModel.Gutil;
import TableModel.ListTableModel;

import database.Conexion;
import database.DataSet;
import database.DatabaseEntity;

import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import sistema.IdSistema;

import syronor.data.creditos.DataCreditos;
import syronor.data.mantenimiento.DataGrupo;
import syronor.ident.grifo.IdContometro;

public class DataContometro {

    public String Msg = null;
    
    /**
     * Database session used by every method; opened by either constructor and closed at the end of
     * each call.
     */
    DataSet con; 
    /**
     * Converts the Object a procedure returns into the String array whose first element the code
     * checks as a status.
     */
    Gutil format =new Gutil();
     /**
      * Connects with the caller's connection parameters instead of the fixed settings in Conexion.
      */
     public DataContometro(DatabaseEntity params){
        con=new DataSet(params);
        con.Conectarse();
    }
    
    /**
     * Connects with the fixed user, password, URL and driver held in Conexion.
     */
    public  DataContometro(){
       con = new DataSet();
       con.setDatos(Conexion.USUARIO,Conexion.PASWORD,Conexion.URL,Conexion.DRIVER);
       con.Conectarse();
    }
   
    /**
     * Returns {"Ok"} after a commit when both the save and the audit report "0". On a failed
     * status it rolls back and returns that step's array, or {"I-00"} if the procedure returned
     * null. On SQLException it returns {message}. For example, a save result of {"0","27"} sets
     * the code to "27" and then runs the audit.
     */
    public Object[] Grabar(IdContometro Id){
        boolean res =true;
        String[]result=null;
        Object obj=null;
        try {
            obj=con.EjecutaProcedurePostgre("GRIFO.ISP_GRABARLECCONTOMETRO", Id.toGrabar());
            // A null result becomes {"I-00"}, which fails the "0" check below and leads to the
            // rollback branch.
            if (obj!=null)
                result=format.ConvertToArray(obj);
            else result=new String[]{"I-00"};
           if (result[0].equals("0")){//comprobando si fue bien
                    // Element 1 of a successful save is the record code, and the SQL text just run
                    // is kept so that the audit call can record both.
                    Id.setCodigo(result[1]);                    
                    Id.setCadena_sql(con.getCadenaSql());
                    obj=con.EjecutaProcedurePostgre("common.spi_auditoria", Id.toAuditoria());                    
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
                }else{
                System.err.println("Reg [0]"+result[0]);
                res= false;
                con.rollback();
                con.CerrarConexion();
            }
            // res is still true only if neither step failed, so one commit covers the save and its
            // audit together.
            if(res){
                con.commit();
                result =new String[]{"Ok"};                        
            }
        } catch (SQLException ex) {
            result =new String[]{ex.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DataGrupo.class.getName()).log(Level.SEVERE, null, ex);
        } finally{
            con.CerrarConexion(); 
        }
        return result;
    }

    /**
     * Sends the condition as the only view argument; returns null if the query throws
     * SQLException.
     */
    public ListTableModel v_listcontometro(IdSistema Id){
          ListTableModel lista=null;
        try {
            lista=con.EjecutaModelView("grifo.v_listcontometro", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataCreditos.class.getName()).log(Level.SEVERE, null, ex);
        }finally{
            con.CerrarConexion();
        }
        return lista;
    }
    
    /**
     * Same pattern for grifo.v_liquidaisla; null on SQLException.
     */
    public ListTableModel v_liquidaisla(IdSistema Id){
        ListTableModel lista=null;
        try {
            lista=con.EjecutaModelView("grifo.v_liquidaisla", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataCreditos.class.getName()).log(Level.SEVERE, null, ex);
        }finally{
            con.CerrarConexion();
        }
        return lista;
    }
    
    /**
     * Same pattern for grifo.V_liqturnoislas; null on SQLException.
     */
    public ListTableModel V_liqturnoislas(IdSistema Id){
        ListTableModel lista=null;
        try {
            lista=con.EjecutaModelView("grifo.V_liqturnoislas", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataCreditos.class.getName()).log(Level.SEVERE, null, ex);
        }finally{
            con.CerrarConexion();
        }
        return lista;
    }
}
