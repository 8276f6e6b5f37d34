/*
 * Saves a batch of varillaje rows taken from a table model, and reads grifo.v_varillaje. Grabar
 * builds one IdVarillaje per model row and runs GRIFO.ISP_VARILLAJE for it. Each successful row is
 * followed by an audit call. The first failing row stops the loop after a rollback. Commit runs
 * only once, after the loop, and only if no row failed. The list method returns the view rows as a
 * ListTableModel. Both methods close the connection in finally.
 */
package syronor.data.grifo;

import TableModel.Gutil;
import TableModel.ListTableModel;

import database.Conexion;
import database.DataSet;
import database.DatabaseEntity;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import sistema.IdSistema;

import syronor.data.mantenimiento.DataGrupo;
import syronor.ident.grifo.IdVarillaje;

public class DataVarillaje {
    
    public String Msg = null;
    DataSet con; 
    Gutil format =new Gutil();
    
    public DataVarillaje(DatabaseEntity params){
        con=new DataSet(params);
        con.Conectarse();
    }
    
    public  DataVarillaje(){
       con = new DataSet();
       con.setDatos(Conexion.USUARIO,Conexion.PASWORD,Conexion.URL,Conexion.DRIVER);
       con.Conectarse();
    }
    
    /**
     * Returns {"Ok"} after committing when every row and its audit report "0". Otherwise it
     * returns the failing step's array after a rollback, or {message} on SQLException. With zero
     * model rows the loop is skipped, res stays true, and the method commits and returns {"Ok"}.
     */
    public Object[] Grabar(IdVarillaje Id){
        boolean res =true;
        String[]result=null;
        Object obj=null;
        
        try {
            // Header values (operation, branch, date, note, user, shift) come from Id and are
            // copied into every row. Row values come from the model's columns.
            for (int i = 0; i < Id.getModelo().getRowCount(); i++) {
                IdVarillaje IdV= new IdVarillaje();
                IdV.setOp(Id.getOp());
                IdV.setId_sucursal(Id.getId_sucursal());
                // Columns are read by position: 5 is the varillaje id, 4 the product, 1 the
                // dipstick quantity, 2 the system quantity, 3 the observations and 6 the state. A
                // null cell throws NullPointerException on toString, and a non-numeric value
                // throws NumberFormatException or, for the BigDecimal columns,
                // NumberFormatException as well. Neither is caught by the SQLException handler,
                // though finally still runs.
                IdV.setIdVarillaje(Integer.valueOf(Id.getModelo().getValueAt(i, 5).toString()));
                IdV.setFecha(Id.getFecha());
                IdV.setId_producto(Id.getModelo().getValueAt(i, 4).toString());
                IdV.setCant_varilla(new BigDecimal(Id.getModelo().getValueAt(i, 1).toString())); //varillaje
                IdV.setCant_sistema(new BigDecimal(Id.getModelo().getValueAt(i, 2).toString()));
                IdV.setObservaciones(Id.getModelo().getValueAt(i, 3).toString());
                IdV.setIdEstado(Integer.valueOf(Id.getModelo().getValueAt(i, 6).toString())); 
                IdV.setGlosa(Id.getGlosa());    
                IdV.setId_usuario(Id.getId_usuario());    
                IdV.setId_turno(Id.getId_turno());
                obj=con.EjecutaProcedurePostgre("GRIFO.ISP_VARILLAJE", IdV.Varillaje());
                if (obj!=null)
                    result=format.ConvertToArray(obj);
                else result=new String[]{"I-00"};
                // The audit records the code and SQL of the row just saved on the outer Id, so
                // each successful row overwrites the previous row's values before its own audit.
                if (result[0].equals("0")){//comprobando si fue bien
                         Id.setCodigo(result[1]);                    
                         Id.setCadena_sql(con.getCadenaSql());
                         obj=con.EjecutaProcedurePostgre("common.spi_auditoria", Id.toAuditoria());                    
                         if (obj!=null)
                             result=format.ConvertToArray(obj);
                         else result=new String[]{"I-00"};
                         if (result[0].equals("0")){
                             res=true;                        
                         }else{
                             System.err.println("Reg [0]"+result[0]);
                             res= false;
                             con.rollback();
                             con.CerrarConexion();
                             // Stops at the first failed audit, so later rows are never sent.
                             break;
                         }
                     }else{
                     System.err.println("Reg [0]"+result[0]);
                     res= false;
                     con.rollback();
                     con.CerrarConexion();
                     // Stops at the first failed save, so later rows are never sent.
                     break;
                 }                
            }
            // Reached with res true only if every row passed both calls.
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
     * Rows of grifo.v_varillaje for the given condition; null on SQLException.
     */
    public ListTableModel v_varillaje(IdSistema Iditem){
        ListTableModel lista=null;
        try {
            lista=con.EjecutaModelView("grifo.v_varillaje", new Object[]{Iditem.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataManguera.class.getName()).log(Level.SEVERE, null, ex);
        }finally{
            con.CerrarConexion();
        }
        return lista;
    }
    
    
}
