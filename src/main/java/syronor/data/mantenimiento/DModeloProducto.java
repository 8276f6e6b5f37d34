/*
 * Reads and saves product models in the almacen schema through a DataSet connection that a
 * constructor opens. v_modelo and v_modelo_r query almacen.v_modelo with the caller's condition,
 * returning a table model or a raw ResultSet respectively. GrabarModelo runs
 * almacen.isp_GrabarModelo and, on "0", writes an audit row. It commits only if both succeed.
 * Every method closes the connection in finally.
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

import syronor.ident.mantenimiento.EModeloProducto;

public class DModeloProducto {
    
    /**
     * Connection opened by either constructor and closed at the end of each method.
     */
    DataSet con; 
    Gutil format =new Gutil();
    
     public DModeloProducto(DatabaseEntity params){
        con=new DataSet(params);
        con.Conectarse();
    }
    
    public  DModeloProducto(){
       con = new DataSet();
       con.setDatos(Conexion.USUARIO,Conexion.PASWORD,Conexion.URL,Conexion.DRIVER);
       con.Conectarse();
    }
    
    /**
     * Rows of almacen.v_modelo for the given condition as a table model; null on SQLException.
     */
    public ListTableModel v_modelo(EModeloProducto Id){
        ListTableModel lista=null;
        try {
            lista=con.EjecutaModelView("almacen.v_modelo", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataAlmacen.class.getName()).log(Level.SEVERE, null, ex);
        }finally{
            con.CerrarConexion();
        }
        return lista;
    }
    
    /**
     * Same query as v_modelo, returned as the ResultSet from ListarData.
     */
    public ResultSet v_modelo_r(EModeloProducto Id){
        ResultSet lista=null;
        try {
            lista=con.ListarData("almacen.v_modelo", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataAlmacen.class.getName()).log(Level.SEVERE, null, ex);
        }finally{
            con.CerrarConexion();
        }
        return lista;
    }
    
    /**
     * Returns {"Ok"} after commit, the failing step's status array after rollback, {"I-00"} when a
     * procedure returned null, or {message} on SQLException.
     */
    public Object[] GrabarModelo(EModeloProducto Id){
        boolean res =true;
        String[]result=null;
        Object obj=null;
        try {
            obj=con.EjecutaProcedurePostgre("almacen.isp_GrabarModelo", Id.Grabar());
            if (obj!=null)
                result=format.ConvertToArray(obj);
            else result=new String[]{"I-00"};
            if (result[0].equals("0")){//comprobando si fue bien
                    // Element 1 of a successful save is the model's code. It is stored with the
                    // executed SQL so that toAuditoria can include both in the audit call.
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
            // Commit happens once, after both the save and its audit reported "0".
            if(res){
                con.commit();
                result =new String[]{"Ok"};                        
            }
        } catch (SQLException ex) {
            result =new String[]{ex.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DataAlmacen.class.getName()).log(Level.SEVERE, null, ex);
        } finally{
            con.CerrarConexion(); 
        }
        return result;
    }
    
}
