/*
 * Wraps database reads and saves for zones, sectors, departments and provinces, all through one
 * DataSet opened by a constructor. Read methods pass the caller's condition to a named view and
 * return a ListTableModel, or null after logging an SQLException. Save methods run a stored
 * procedure and read its result as a string array: a first element of "0" means success and the
 * second holds the new row code. On success they record an audit entry through
 * common.spi_auditoria and commit only if that also returns "0"; any other status rolls back.
 * Every method calls CerrarConexion in its finally block, whatever the outcome.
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

import syronor.ident.ventas.IdSector;

public class DataSector {
/**
 * Connection used by every query and procedure call; both constructors open it before any method
 * can run.
 */
DataSet con;
/**
 * Turns the Object returned by a stored procedure into the String array whose first element is
 * compared with "0".
 */
Gutil format=new Gutil();

    //Conexion constructor
    public DataSector(DatabaseEntity Param) {

        // Connects with the supplied DatabaseEntity settings; the connection stays open until a
        // method calls CerrarConexion.
        con = new DataSet(Param);
        con.Conectarse();

    }

    /**
     * Takes user, password, URL and driver from the static Conexion settings instead of a
     * DatabaseEntity.
     */
    public DataSector() {
           con = new DataSet();
        con.setDatos(Conexion.USUARIO,Conexion.PASWORD,Conexion.URL,Conexion.DRIVER);
        con.Conectarse();
    }

        /**
         * Returns the ventas.v_zona_sector view filtered by Id.getCondicion(); on SQLException it
         * logs and returns null, so callers must handle a null model.
         */
        public ListTableModel v_zona_sector(IdSistema Id) {
        try {
            return con.EjecutaModelView("ventas.v_zona_sector", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataSector.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            con.CerrarConexion();
        }
        return null;
    }

            /**
             * Same pattern for the ventas.v_zona view, with null on SQLException.
             */
            public ListTableModel v_zona(IdSistema Id) {
        try {
            return con.EjecutaModelView("ventas.v_zona", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataSector.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            con.CerrarConexion();
        }
        return null;
    }

            /**
             * Reads common.v_departamento rather than a ventas view, with the same condition and
             * null-on-error handling.
             */
            public ListTableModel v_departamento(IdSistema Id) {
        try {
            return con.EjecutaModelView("common.v_departamento", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataSector.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            con.CerrarConexion();
        }
        return null;
    }
            /**
             * Same pattern for ventas.v_listarzona_sector.
             */
            public ListTableModel v_listarzona_sector(IdSistema Id) {
        try {
            return con.EjecutaModelView("ventas.v_listarzona_sector", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataSector.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            con.CerrarConexion();
        }
        return null;
    }

                /**
                 * Saves a zone and then each sector named in column 1 of Id.getModelo(), linking
                 * every sector to the new zone code, with one commit at the end. Example:
                 * spiu_zona returns {"0","15"} and the audit returns "0". Two model rows are then
                 * saved with idzona 15, and the result is {"Ok","15"}. If the second sector's
                 * status is not "0", the loop rolls back, breaks, and returns that status array
                 * instead. With no model rows, only the zone and its audit are committed.
                 */
                public Object[] GrabarZona(IdSector Id){
    boolean res = true;
    String[] regsalida = null;
    String codZona=null;
      Object obj = null;
        try {
obj = con.EjecutaProcedurePostgre("ventas.spiu_zona", Id.toGrabarZona());
            if (obj != null) {
                regsalida = format.ConvertToArray(obj);               
            } else {
                // A null result becomes a one-element array that fails the "0" check below, so it
                // is treated as an error instead of throwing on regsalida[0].
                regsalida = new String[]{"I-00"};
            }
             if (regsalida[0].equals("0")) {
                    
                    // Kept in its own variable because regsalida is overwritten by the audit and
                    // sector results, while the code is still needed for each sector's idzona and
                    // for the final result.
                    codZona=regsalida[1]; 
                    //Auditoría Grabar
                    Id.setCodigo(regsalida[1]);
                    // The SQL text is captured between the zone procedure and the audit call, and
                    // goes into the audit record together with the new code.
                    Id.setCadena_sql(con.getCadenaSql());
                    obj = con.EjecutaProcedurePostgre("common.spi_auditoria", Id.toAuditoria());
                    if (obj != null) {
                      regsalida = format.ConvertToArray(obj);  
                    } else {
                regsalida = new String[]{"I-00"};
            }
                    if (regsalida[0].equals("0")) {
                            // Sectors are written only after the zone's audit succeeded; a
                            // zero-row model skips the loop and leaves res true.
                            if(Id.getModelo().getRowCount()>0){
                        for(int i=0;i<Id.getModelo().getRowCount();i++){
                           // Each row gets a fresh IdSector with op 1 and code "0", and its idzona
                           // is the zone code parsed to int.
                           IdSector IdS=new IdSector();
                           IdS.setOp(1);
                            IdS.setNombreLargo(Id.getModelo().getValueAt(i, 1).toString());
                            IdS.setCodigo("0");
                            IdS.setIdzona(Integer.parseInt(codZona));
                            obj = con.EjecutaProcedurePostgre("ventas.spiu_sector", IdS.toGrabarSector());
                            if (obj != null) {
                               regsalida = format.ConvertToArray(obj);  
                            } else {
                regsalida = new String[]{"I-00"};
            }
                    if (regsalida[0].equals("0")) {
                            res=true;
                    }else{
                        res = false;
                        // Rolls back the zone, its audit and any sectors already saved in this
                        // call, then leaves the loop; regsalida keeps the failing sector's status
                        // for the caller.
                        con.rollback();
                        con.CerrarConexion();
                        break;
                    }
                               
                        }}else{res=true;}
                        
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


            // The commit is reached only when every step reported "0"; the success result replaces
            // whatever status array was read last.
            if (res) {
                con.commit();
                regsalida = new String[]{"Ok",codZona };
                
            }

        } catch (SQLException ex) {
            // On an SQLException the caller gets only the exception message, after a rollback.
            regsalida = new String[]{ex.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DataMarca.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // Runs on every path, including those that already called CerrarConexion above.
            con.CerrarConexion();
        }
        return regsalida;
    }

                /**
                 * Saves one sector from Id.toGrabarSector() and audits it. On success it returns
                 * {"Ok"} without the new code; otherwise it returns the failing status array or
                 * the exception message.
                 */
                public Object[] GrabarSector(IdSector Id){
    boolean res = true;
    String[] regsalida = null;
      Object obj = null;
        try {
obj = con.EjecutaProcedurePostgre("ventas.spiu_sector", Id.toGrabarSector());
            if (obj != null) {
                regsalida = format.ConvertToArray(obj);               
            } else {
                regsalida = new String[]{"I-00"};
            }
             // Only the first element is checked, yet regsalida[1] is read next as the new code,
             // so a "0" status is expected to carry a second element.
             if (regsalida[0].equals("0")) {
                    
                    
                    //Auditoría Grabar
                    Id.setCodigo(regsalida[1]);
                    // SQL text of the sector call, taken before the audit procedure runs.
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


            if (res) {
                con.commit();
                regsalida = new String[]{"Ok"};
                
            }

        } catch (SQLException ex) {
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
      * Calls common.fn_departamentos with op, department id, long name and country id in that
      * order, then audits under the same success rules as GrabarSector.
      */
     public Object[] GrabarDepartamento(IdSector Id){
    boolean res = true;
    String[] regsalida = null;
      Object obj = null;
        try {
// The argument array is built inline here rather than by an Id method, so its order must match the
// function's parameters.
obj = con.EjecutaProcedurePostgre("common.fn_departamentos", new Object[]{Id.getOp(), Id.getId_departamento(), Id.getNombreLargo(), Id.getId_pais()});
            if (obj != null) {
                regsalida = format.ConvertToArray(obj);               
            } else {
                regsalida = new String[]{"I-00"};
            }
             if (regsalida[0].equals("0")) {
                    
                    
                    //Auditoría Grabar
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


            if (res) {
                con.commit();
                regsalida = new String[]{"Ok"};
                
            }

        } catch (SQLException ex) {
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
         * Same flow for provinces through common.fn_provincia, passing op, province id, long name
         * and the parent department id.
         */
        public Object[] GrabarProvincias(IdSector Id){
    boolean res = true;
    String[] regsalida = null;
      Object obj = null;
        try {
obj = con.EjecutaProcedurePostgre("common.fn_provincia", new Object[]{Id.getOp(), Id.getId_provincia(), Id.getNombreLargo(), Id.getId_departamento()});
            if (obj != null) {
                regsalida = format.ConvertToArray(obj);               
            } else {
                regsalida = new String[]{"I-00"};
            }
             if (regsalida[0].equals("0")) {
                    
                    
                    //Auditoría Grabar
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


            if (res) {
                con.commit();
                regsalida = new String[]{"Ok"};
                
            }

        } catch (SQLException ex) {
            regsalida = new String[]{ex.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DataMarca.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            con.CerrarConexion();
        }
        return regsalida;
    }
}
