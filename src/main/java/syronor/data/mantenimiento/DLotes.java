/*
 * Saves lots and lists lot data from the almacen schema through a DataSet connection that a
 * constructor opens. Grabar runs almacen.isp_grabarlotes and, when it reports "0", records an
 * audit row with common.spi_auditoria. It commits only if both report "0", and otherwise rolls
 * back. Rows from ALMACEN.V_LOTES are returned as a table model. Rows from
 * ALMACEN.v_lotes_proximo_vencer are returned either as a table model or as a raw ResultSet. Every
 * method closes the connection in finally.
 */
package syronor.data.mantenimiento;

import TableModel.Gutil;
import TableModel.ListTableModel;

import database.Conexion;
import database.DataSet;
import database.DatabaseEntity;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import sistema.IdSistema;

import syronor.data.planillas.DataPlanillas;
import syronor.ident.mantenimiento.ELotes;

public class DLotes {
    public String Msg = null;
    
    /**
     * Connection shared by all methods; each method closes it when it finishes.
     */
    DataSet con; 
    Gutil format =new Gutil();

    public DLotes(DatabaseEntity params){
        con=new DataSet(params);
        con.Conectarse();
    }
    
    public  DLotes(){
       con = new DataSet();
       con.setDatos(Conexion.USUARIO,Conexion.PASWORD,Conexion.URL,Conexion.DRIVER);
       con.Conectarse();
    }
    
    /**
     * Returns {"Ok"} after commit, the failing step's array after rollback, {"I-00"} when a
     * procedure returned null, or {message} on SQLException. For example, if the save yields
     * {"0","8"} but the audit yields {"E-1"}, the method rolls back and returns {"E-1"}.
     */
    public Object[] Grabar(ELotes Id){
        boolean res =true;
        String[]result=null;
        Object obj=null;
        
        try {
            obj=con.EjecutaProcedurePostgre("almacen.isp_grabarlotes", Id.Grabar());
            // Substituting {"I-00"} for a null return keeps result[0] non-null, so the check below
            // takes the failure branch instead of throwing.
            if (obj!=null)
                result=format.ConvertToArray(obj);
            else result=new String[]{"I-00"};
            if (result[0].equals("0")){//comprobando si fue bien
                    // The new lot's code from element 1 and the SQL just executed are stored on
                    // Id, and toAuditoria then passes them to the audit procedure.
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
            // A single commit covers both the lot save and its audit, and only when both
            // succeeded.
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
      * Rows of ALMACEN.V_LOTES for the caller's condition; null on SQLException.
      */
     public ListTableModel V_LOTES(IdSistema Id){
         ListTableModel lista=null;
        try {
            lista=con.EjecutaModelView("ALMACEN.V_LOTES", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataPlanillas.class.getName()).log(Level.SEVERE, null, ex);
        }finally{
            con.CerrarConexion();
        }
        return lista;
    }
    
    /**
     * Table-model form of ALMACEN.v_lotes_proximo_vencer; null on SQLException.
     */
    public ListTableModel v_lotes_proximo_vencer(IdSistema Id){
        ListTableModel lista=null;
       try {
           lista=con.EjecutaModelView("ALMACEN.v_lotes_proximo_vencer", new Object[]{Id.getCondicion()});
       } catch (SQLException ex) {
           Logger.getLogger(DataPlanillas.class.getName()).log(Level.SEVERE, null, ex);
       }finally{
           con.CerrarConexion();
       }
       return lista;
   }
    
    /**
     * Same view and condition as v_lotes_proximo_vencer, returned as the ResultSet from ListarData
     * instead of a table model.
     */
    public ResultSet v_lotes_proximo_vencer_r(IdSistema Id){
        ResultSet lista=null;
       try {
           lista=con.ListarData("ALMACEN.v_lotes_proximo_vencer", new Object[]{Id.getCondicion()});
       } catch (SQLException ex) {
           Logger.getLogger(DataPlanillas.class.getName()).log(Level.SEVERE, null, ex);
       }finally{
           con.CerrarConexion();
       }
       return lista;
   }
}
