/*
 * Reads unit-of-measure and item-category views, and saves units of measure, through one DataSet
 * opened by a constructor. The list methods pass the caller's condition to a view and return a
 * ListTableModel, or null after logging an SQLException. GrabarUnidadMedida runs
 * almacen.spiu_unidadmedida and audits the new code with common.spi_auditoria. It commits only
 * when both statuses begin with "0" and rolls back otherwise. Every method calls CerrarConexion in
 * finally.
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

import sistema.IdSistema;

import syronor.ident.mantenimiento.IdUnidMedida;

public class DataUnimed {
    public String Msg=null;
    /**
     * Connection used by all list and save methods; the constructors open it.
     */
    DataSet con;
    /**
     * Turns procedure results into String arrays for the status checks.
     */
    Gutil format=new Gutil();
    //Conexion constructor
    public DataUnimed(DatabaseEntity Param){

        con = new DataSet(Param);
        con.Conectarse();
        
    }

    public DataUnimed(){
        con = new DataSet();
        con.setDatos(Conexion.USUARIO,Conexion.PASWORD,Conexion.URL,Conexion.DRIVER);
        con.Conectarse();
    }

	/**
	 * Reads ALMACEN.V_UNIDAD filtered by Id.getCondicion(), and returns null on SQLException.
	 */
	public ListTableModel V_UNIDAD(IdSistema Id){
        try {
			return con.EjecutaModelView("ALMACEN.V_UNIDAD", new Object[]{Id.getCondicion()});
		} catch (SQLException ex) {
			 Logger.getLogger(DataUnimed.class.getName()).log(Level.SEVERE, null, ex);
		}finally{con.CerrarConexion();}
		return null;
	}

	/**
	 * Reads ventas.tbl_cateitem with the same single-condition call as the unit views.
	 */
	public ListTableModel     cateitem(IdSistema Id){
        try {
            return con.EjecutaModelView("ventas.tbl_cateitem", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataUnimed.class.getName()).log(Level.SEVERE, null, ex);
        } finally{con.CerrarConexion();}
        return null;
    }

    	/**
    	 * Reads ALMACEN.v_unidadproducto with the caller's condition, and returns null on error.
    	 */
    	public ListTableModel      v_unidadproducto(IdSistema Id){
        try {
			return con.EjecutaModelView("ALMACEN.v_unidadproducto", new Object[]{Id.getCondicion()});
		} catch (SQLException ex) {
			 Logger.getLogger(DataUnimed.class.getName()).log(Level.SEVERE, null, ex);
		}finally{con.CerrarConexion();}
		return null;
	}

        /**
         * Lista Unidad Medida
         * @param Id
         * @return
         */
       	public ListTableModel      v_unidadmedida(IdUnidMedida Id){
        // Takes the condition from an IdUnidMedida rather than an IdSistema.
        try {
			return con.EjecutaModelView("almacen.v_unidadmedida", new Object[]{Id.getCondicion()});
		} catch (SQLException ex) {
			 Logger.getLogger(DataUnimed.class.getName()).log(Level.SEVERE, null, ex);
		}finally{con.CerrarConexion();}
		return null;
	}

                /**
     * Guarda en la base de datos
     */
    public Object[] GrabarUnidadMedida(IdUnidMedida Id){
    // Returns {"Ok"} on success without the new code, although the code is set on Id for the
    // audit. Failures return the failing status array or the exception message.
    boolean res = true;
        String[] regsalida = null;
        Object obj = null;
        try {
            obj = con.EjecutaProcedurePostgre("almacen.spiu_unidadmedida", Id.toGrabarUnidMedida());
            if (obj != null) {
                regsalida = format.ConvertToArray(obj);               
            } else {
                // Null is replaced by a status that fails the "0" test, which sends the flow to
                // the rollback branch.
                regsalida = new String[]{"I-00"};
            }
             if (regsalida[0].equals("0")) {
                    
                    
                    // The new code and the SQL text of the save are set on Id before the audit
                    // call, so the audit record describes this save.
                    Id.setCodigo(regsalida[1]);
                    Id.setCadena_sql(con.getCadenaSql());
                    obj = con.EjecutaProcedurePostgre("common.spi_auditoria", Id.toAuditoria());
                    
                    if (obj != null) {
                      regsalida = format.ConvertToArray(obj);  
                    } else {
                regsalida = new String[]{"I-00"};
            }
                    if (regsalida[0].equals("0")) {
                               res=true;
                        
                    }else{
                        System.err.println("Reg [0]" + regsalida[0]);
                        res = false;
                        con.rollback();
                        con.CerrarConexion();

                    }



                } else {
                    System.err.println("Reg [0]" + regsalida[0]);
                    res = false;
                    con.rollback();
                    con.CerrarConexion();
                }


            // The commit runs once, only after the save and its audit both returned "0".
            if (res) {
                con.commit();
                regsalida = new String[]{"Ok"};
                
            }

        } catch (SQLException ex) {
            // After a rollback, the caller receives just the exception message.
            regsalida = new String[]{ex.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DataMarca.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            con.CerrarConexion();
        }
        return regsalida;
    }



    /**
     * Detalle de unidades por producto
     * @param Id
     * @return
     */
    	public ListTableModel      v_unidaddetproducto(IdSistema Id){
        // Reads ALMACEN.v_unidaddetproducto with the caller's condition, and returns null after
        // logging an SQLException.
        try {
			return con.EjecutaModelView("ALMACEN.v_unidaddetproducto", new Object[]{Id.getCondicion()});
		} catch (SQLException ex) {
			 Logger.getLogger(DataUnimed.class.getName()).log(Level.SEVERE, null, ex);
		}finally{con.CerrarConexion();}
		return null;
	}
}
