/*
 * Security data access: one DataSet connection is opened in a constructor, and each public method
 * runs stored procedures or views through it. Write methods call EjecutaProcedurePostgre and turn
 * each result into a String array with Gutil.ConvertToArray, treating "0" in the first element as
 * success and mapping a null result to "I-00". On success they commit and return "Ok", in some
 * methods with user and person ids. On a non-zero code they roll back and return that code's
 * array, and an SQLException returns its message alone. Read methods pass the IdSeguridad
 * condition to a view, either as a ListTableModel from EjecutaModelView or as a ResultSet from
 * ListarData. Conectarse is called only in the constructors, while every public method calls
 * CerrarConexion in its finally block.
 */
package syronor.data.seguridad;

import TableModel.Gutil;
import TableModel.ListTableModel;

import database.Conexion;
import database.DataSet;
import database.DatabaseEntity;

import java.awt.Component;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JCheckBox;

import sistema.IdSistema;

import syronor.ident.mantenimiento.IdAlmacen;
import syronor.ident.seguridad.IdSeguridad;

public class DataSeguridad {
    public String Msg = null;
    /**
     * Connection wrapper shared by every method; all procedure calls of one method run on it, so a
     * single commit or rollback covers all of them.
     */
    DataSet con;
      /**
       * Converts the object returned by a stored procedure into a String array whose element 0 is
       * the status code.
       */
      Gutil format=new Gutil();
      /**
       * Set from result[1] by Grabar and GrabarUsuario. AsginarToolbar, ActualizarRoles and
       * QuitarSucursal return this field in their "Ok" arrays, so they report whatever an earlier
       * Grabar or GrabarUsuario on this instance stored, or null if neither ran.
       */
      private String Id_usuario;
      /**
       * Set from result[2] by Grabar and GrabarUsuario and returned next to Id_usuario in the "Ok"
       * arrays.
       */
      private String Id_persona;
        /**
         * Builds the DataSet from the given connection parameters and connects at once, so the
         * instance is ready for any method.
         */
        public DataSeguridad(DatabaseEntity params) {
            con = new DataSet(params);
            con.Conectarse();
        }

        /**
         * Uses the static credentials, URL and driver from Conexion; setDatos must come before
         * Conectarse, because connecting uses those values.
         */
        public DataSeguridad() {
            con = new DataSet();
            con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
            con.Conectarse();
        }
        /**
         * Runs one delete procedure with the arguments Id.DeleteUsserAlmacen builds. It returns
         * {"Ok"} on success, otherwise the converted result array, or the exception message.
         */
        public Object[] DeleteUsserAlmacen(IdSeguridad Id) {
                boolean res = true;
                String result[] = null;
                Object obj = null;
                try {
                    obj = con.EjecutaProcedurePostgre("seguridad.ISP_DELETEUSSERALMACEN", Id.DeleteUsserAlmacen());
                    if (obj != null) {
                        // A null procedure result becomes {"I-00"}; since that is not "0", it
                        // takes the rollback path and "I-00" is what the caller gets back.
                        result = format.ConvertToArray(obj);
                    } else {
                        result = new String[]{"I-00"};
                    }
                    // Only an exact "0" counts as success; any other code, for example
                    // {"5","..."}, is returned unchanged after the rollback.
                    if (result[0].equals("0")) {
                        res = true;
                    } else {
                        System.err.println("Reg [0]" + result[0]);
                        res = false;
                        con.rollback();con.CerrarConexion();
                    }

                    // The commit happens only when the status was "0", so a failed call never
                    // commits.
                    if (res) {
                        con.commit();
                        result = new String[]{"Ok"};
                    }
                } catch (SQLException ex) {
                    // The exception message becomes the only element of the result; the early
                    // return still runs the finally block, so CerrarConexion is called again
                    // there.
                    result = new String[]{ex.getMessage()};con.rollback();con.CerrarConexion();
                    Logger.getLogger(DataSeguridad.class.getName()).log(Level.SEVERE, null, ex);
                    return result;
                }finally{
                    con.CerrarConexion();
                }
                return result;
            }
        /**
         * Validates or saves the user through sp_validausuario, then writes an audit row, all in
         * one transaction, and returns {"Ok", userId, personId} on success.
         */
        public Object[] Grabar(IdSeguridad Id) {
                boolean res = true;
                String result[] = null;
                Object obj = null;
                try {
                    obj = con.EjecutaProcedurePostgre("seguridad.sp_validausuario", Id.validate());
                    if (obj != null) {
                        result = format.ConvertToArray(obj);
                    } else {
                        result = new String[]{"I-00"};
                    }
                    // A "0" status must come with the user id in result[1] and the person id in
                    // result[2]; both are stored in the fields and written into Id before the
                    // audit call.
                    if (result[0].equals("0")) {
                        Id_usuario=result[1];
                        Id_persona=result[2];

                        Id.setCodigo(result[1]);
                        // The SQL text of the validate call is read from the connection right
                        // after it runs, so the audit record logs that statement and not a later
                        // one.
                        Id.setCadena_sql(con.getCadenaSql());
                        Id.setId_usuario(result[1]);
                        // The audit procedure runs on the same connection before any commit, so if
                        // it fails, the rollback also undoes the validate step.
                        obj = con.EjecutaProcedurePostgre("common.spi_auditoria", Id.toAuditoria());
                        if (obj != null) {
                            result = format.ConvertToArray(obj);
                        } else {
                            result = new String[]{"I-00"};
                        }
                        if (result[0].equals("0")) {
                            res = true;
                        } else {
                            System.err.println("Reg [0]" + result[0]);
                            res = false;
                            con.rollback();con.CerrarConexion();
                        }
                    } else {
                        // Validate failure: the audit step is skipped and the non-zero result
                        // array from sp_validausuario is returned.
                        System.err.println("Reg [0]" + result[0]);
                        res = false;
                        con.rollback();con.CerrarConexion();
                    }

                    if (res) {
                        con.commit();
                        // result now holds the audit status, so the ids are taken from the fields
                        // saved after the validate call.
                        result = new String[]{"Ok", Id_usuario,Id_persona};
                    }
                } catch (SQLException ex) {
                    result = new String[]{ex.getMessage()};con.rollback();con.CerrarConexion();
                    Logger.getLogger(DataSeguridad.class.getName()).log(Level.SEVERE, null, ex);
                    return result;
                }finally{
                    con.CerrarConexion();
                }
                return result;
            }
           /**
            * Sends usp_asignatoolbar once for each checked row of the role model: column 0 holds
            * the check flag and column 1 the item id. Each call carries the caller's user id and
            * toolbar flag.
            */
           public Object[] AsginarToolbar(IdSeguridad Id) {
             boolean res = true;
                String result[] = null;
                 Object obj=null;
                try {
                      for (int i = 0; i < Id.getModelRoles().getRowCount(); i++) {
                           // Boolean.parseBoolean is true only for the text "true" in any case, so
                           // cells such as "1" or "yes" count as unchecked.
                           if (Boolean.parseBoolean(Id.getModelRoles().getValueAt(i, 0).toString())) {
                               // A new IdSeguridad is built for each row, so only user, item and
                               // toolbar flag reach Toolbar(), and nothing else carries over from
                               // Id.
                               IdSeguridad IdS=new IdSeguridad();
                               IdS.setId_usuario(Id.getId_usuario());
                               IdS.setIdItem(Integer.valueOf(Id.getModelRoles().getValueAt(i, 1).toString()));
                               IdS.setToolbar(Id.isToolbar());
                               obj=con.EjecutaProcedurePostgre("seguridad.usp_asignatoolbar", IdS.Toolbar());
                               if (obj!=null)   result=format.ConvertToArray(obj);else result=new String [] { "I-00" };
                               // The first non-zero status rolls back and leaves the loop, so rows
                               // after it are never sent and rows before it are undone.
                               if (result[0].equals("0"))  res=true;else{ System.err.println("Reg ["+ 0 +"]"+result[0]); res=false;  con.rollback();con.CerrarConexion();break;}
                               
                        }
                    }
                   
                    // If no row is checked, no procedure runs and res stays true, so the method
                    // commits nothing and still returns "Ok".
                    if (res) {
                        con.commit();
                        result = new String[]{"Ok", Id_usuario,Id_persona};
                    }
                } catch (SQLException ex) {
                    result=new String [] {ex.getMessage()};
                    con.rollback();con.CerrarConexion();
                    Logger.getLogger(DataSeguridad.class.getName()).log(Level.SEVERE, null, ex);
                    return result;
                }finally{
                    con.CerrarConexion();
                }
                return result;
           }
           /**
            * Saves a user and then, in one transaction, writes the audit row, roles, cash boxes,
            * warehouses, branches and document series. Each step runs only if the one before
            * succeeded, and any non-zero status rolls back the whole chain. Success returns {"Ok",
            * userId, personId}.
            */
           public Object[] GrabarUsuario(IdSeguridad Id) {
                boolean res = true;
                String result[] = null;
                Object obj=null;
                try {
                        obj = con.EjecutaProcedurePostgre("seguridad.spi_grabarusuarios", Id.GrabarUsuario());
                        if (obj != null) {
                            result = format.ConvertToArray(obj);
                        } else {
                            result = new String[]{"I-00"};
                        }
                     // result[1] and result[2] of spi_grabarusuarios carry the new or saved user
                     // id and person id. Every later step links rows to the user id in result[1].
                     if (result[0].equals("0")) {
                        Id_usuario = result[1];
                        Id_persona = result[2];
                        Id.setCodigo(result[1]);
                        Id.setCadena_sql(con.getCadenaSql());
                        Id.setId_usuario(result[1]);
                        obj = con.EjecutaProcedurePostgre("common.spi_auditoria", Id.toAuditoria());
                        if (obj != null) {
                            result = format.ConvertToArray(obj);
                        } else {
                            result = new String[]{"I-00"};
                        }
                        if (result[0].equals("0")) {
                        // Joins column 2 of every role row, checked or not, into one
                        // comma-separated list; rows holding 4, 7 and 9 give "4,7,9".
                        String cadenaPermisosAsignar = "";
                        int totalItem = Id.getModelRoles().getRowCount();
                        if (totalItem > 0) {
                            for (int i = 0; i < totalItem; i++) {
                                // The comma is added only before the last item, so the list has no
                                // trailing separator.
                                if (i < (totalItem - 1)) {
                                    cadenaPermisosAsignar += Id.getModelRoles().getValueAt(i, 2).toString() + ",";
                                } else {
                                    cadenaPermisosAsignar += Id.getModelRoles().getValueAt(i, 2).toString();
                                }
                            }

                            // The user id and the whole role list go in a single call. With no
                            // role rows the call is skipped, and the check below reads obj again,
                            // which still holds the audit result.
                            obj = con.EjecutaProcedurePostgre("seguridad.spi_asignarroles", new Object[]{Id_usuario, cadenaPermisosAsignar});

                        }
                        if (obj != null) {
                            result = format.ConvertToArray(obj);
                        } else {
                            result = new String[]{"I-00"};
                        }
                        if (result[0].equals("0")) {

                            // Cash box model columns: 0 holds the box id, 2 the default flag, 3
                            // the user-box link id and 4 the operation code. Status is fixed at 1
                            // and observations are empty.
                            if (Id.getModelCaja().getRowCount() > 0) {
                                for (int i = 0; i < Id.getModelCaja().getRowCount(); i++) {
                                    IdSeguridad IdSeg = new IdSeguridad();
                                    IdSeg.setOp(Integer.valueOf(Id.getModelCaja().getValueAt(i, 4).toString()));
                                    IdSeg.setId_usuario(Id_usuario);
                                    IdSeg.setId_usscaja(Integer.valueOf(Id.getModelCaja().getValueAt(i, 3).toString()));

                                    IdSeg.setId_caja(Integer.valueOf(Id.getModelCaja().getValueAt(i, 0).toString()));
                                    IdSeg.setIdEstado(1);
                                    IdSeg.setObservaciones("");
                                    IdSeg.setPredeterminado(Boolean.valueOf(Id.getModelCaja().getValueAt(i, 2).toString()));
                                    obj = con.EjecutaProcedurePostgre("seguridad.spi_usuariocaja",IdSeg.UsuarioCaja());
                                    if (obj != null) {
                                        result = format.ConvertToArray(obj);
                                    } else {
                                        result = new String[]{"I-00"};
                                    }

                                    // The first failing box rolls back and breaks, leaving res
                                    // false so the warehouse, branch and document steps are all
                                    // skipped.
                                    if (result[0].equals("0")) {
                                         res = true;
                                    } else {res = false;con.rollback();con.CerrarConexion(); break; }
                                }

                            } else {
                                res = true;
                            }
                            if (res) {
                                // Warehouse model columns: 0 holds the warehouse id, 2 the default
                                // flag and 3 the operation code. The row is linked to the saved
                                // user id, and Id.getId_usuario() fills the second user field.
                                if (Id.getModelAlmacen().getRowCount() > 0) {

                                    for (int i = 0; i < Id.getModelAlmacen().getRowCount(); i++) {
                                    IdAlmacen IdAlm = new IdAlmacen();

                                    IdAlm.setOp(Integer.valueOf(Id.getModelAlmacen().getValueAt(i, 3).toString()));
                                    // Date and observations are sent as empty strings, and the
                                    // status is fixed at 1.
                                    IdAlm.setFecha("");
                                    IdAlm.setId_estado(1);
                                    IdAlm.setObservaciones("");
                                    IdAlm.setPredeterminado(Boolean.valueOf(Id.getModelAlmacen().getValueAt(i, 2).toString()));
                                    IdAlm.setId_usuario(Id_usuario);
                                    IdAlm.setId_almacen(Integer.valueOf(Id.getModelAlmacen().getValueAt(i, 0).toString()));
                                    IdAlm.setId_usuario_(Id.getId_usuario());

                                    obj = con.EjecutaProcedurePostgre("seguridad.ISP_ALMACENUSUARIO", IdAlm.UsuarioAlmacen());
                                    if (obj != null) {
                                        result = format.ConvertToArray(obj);
                                    } else {
                                        result = new String[]{"I-00"};
                                    }
                                    // As with cash boxes, the first non-zero status rolls back and
                                    // stops the remaining warehouse rows.
                                    if (result[0].equals("0")) {
                                         res = true;
                                    } else {res = false;con.rollback();con.CerrarConexion(); break;}
                                    }
                                } else {
                                    res = true;
                                }
                            }


                            // Relacionar sucursal al usuario
                            if (res) {
                                // Branch model columns: 0 holds the store id, 3 the operation
                                // code, 4 the status and 5 the link id, parsed as a Long. An empty
                                // model makes the loop run zero times and leaves res true.
                                if (con != null) {
                                    for (int i = 0; i < Id.getUssSucursal().getRowCount(); i++) {
                                        // m is only printed to standard error; the store id sent
                                        // to the procedure is parsed again from the same cell.
                                        int m = Integer.valueOf(Id.getUssSucursal().getValueAt(i, 0).toString());
                                        System.err.println("I:"+m);
                                        IdSeguridad IdS = new IdSeguridad();
                                        IdS.setOp(Integer.valueOf(Id.getUssSucursal().getValueAt(i, 3).toString()));
                                        IdS.setId_usscusucursal(Long.valueOf(Id.getUssSucursal().getValueAt(i, 5).toString()));
                                        IdS.setId_usuario(Id_usuario);
                                        IdS.setId_tienda(Integer.valueOf(Id.getUssSucursal().getValueAt(i, 0).toString()));
                                        IdS.setId_estado(Integer.valueOf(Id.getUssSucursal().getValueAt(i, 4).toString()));
                                        IdS.setObservaciones("");

                                        // Each branch row is a separate procedure call, and a
                                        // non-zero status rolls back everything from the user save
                                        // onward.
                                        obj = con.EjecutaProcedurePostgre("seguridad.ISP_USUARIOSUCURSAL", IdS.UsuarioSucursal());
                                        if (obj != null) {
                                            result = format.ConvertToArray(obj);
                                        } else {
                                            result = new String[]{"I-00"};
                                        }
                                        if (result[0].equals("0")) {
                                              res = true;
                                        } else {
                                            res = false;
                                            con.rollback();con.CerrarConexion();
                                            break;
                                        }
                                    }
                                }
                            }
                            // Relacionar  Serie y Documento al usuario

                            if (res) {
                                if (con != null) {
                                   // Document model columns: 2 holds the series, 3 the default
                                   // flag, 4 the process id, 5 the voucher id, 6 the series
                                   // configuration id, 7 the operation code, 8 the status and 10
                                   // the branch id. Column 9 is not read.
                                   if (Id.getModelDocs().getRowCount()> 0) {
                                     for (int i = 0; i < Id.getModelDocs().getRowCount(); i++) {
                                         IdSeguridad IdS = new IdSeguridad();
                                         IdS.setOp(Integer.valueOf(Id.getModelDocs().getValueAt(i, 7).toString()));
                                         IdS.setId_configserie(Integer.valueOf(Id.getModelDocs().getValueAt(i, 6).toString()));
                                         IdS.setId_usuario(Id_usuario);
                                         IdS.setId_estado(Integer.valueOf(Id.getModelDocs().getValueAt(i, 8).toString()));
                                         IdS.setObservaciones("");
                                         IdS.setPredeterminado(Boolean.valueOf(Id.getModelDocs().getValueAt(i, 3).toString()));
                                         // setUsuario receives the id from the caller's Id object,
                                         // while setId_usuario receives the user id returned by
                                         // the save.
                                         IdS.setUsuario(Id.getId_usuario());
                                         IdS.setId_comprobante(Integer.valueOf(Id.getModelDocs().getValueAt(i, 5).toString()));
                                         IdS.setId_proceso(Integer.valueOf(Id.getModelDocs().getValueAt(i, 4).toString()));
                                         IdS.setSerie(Id.getModelDocs().getValueAt(i, 2).toString());
                                         IdS.setId_sucursal(Integer.valueOf(Id.getModelDocs().getValueAt(i, 10).toString()));

                                         obj = con.EjecutaProcedurePostgre("seguridad.ISP__DOCUMENTOS__USUARIO", IdS.Documents());
                                         if (obj != null) {
                                             result = format.ConvertToArray(obj);
                                         } else {
                                             result = new String[]{"I-00"};
                                         }
                                         // A failing document row rolls back and stops the loop,
                                         // so the final check sees res false and skips the commit.
                                         if (result[0].equals("0")) {
                                               res = true;
                                         } else {
                                             res = false;
                                             con.rollback();con.CerrarConexion();
                                             break;
                                         }
                                     }
                                   }else {
                                       res = true;
                                   }
                                }



                            }
                        }
                        else{
                            // Reached when the status after the role step is not "0": the chain
                            // stops there and that status array is returned.
                            res = false;
                            con.rollback();con.CerrarConexion();
                        }
                    }else {System.err.println("Reg [0]" + result[0]);res = false;con.rollback();con.CerrarConexion();}

                    } else {System.err.println("Reg [0]" + result[0]);res = false;con.rollback();con.CerrarConexion(); }

                    // Commit happens once, after every step, so the user, audit, roles and links
                    // are saved together or not at all.
                    if (res) {
                        con.commit();
                        result = new String[]{"Ok", Id_usuario,Id_persona};
                    }
                } catch (SQLException ex) {
                    result = new String[]{ex.getMessage()};con.rollback();con.CerrarConexion();
                    Logger.getLogger(DataSeguridad.class.getName()).log(Level.SEVERE, null, ex);
                    return result;
                }finally{
                    con.CerrarConexion();
                }
                return result;
            }
         /**
          * For each role row it sends spi_asignarroles with operation 3, the item id from column 2
          * and the state from column 0. It then sends one more call for each JCheckBox among the
          * tab pane's direct components, using the box name as the item id and its selection as
          * the state.
          */
         public Object[] ActualizarRoles(IdSeguridad Id) {
                boolean res = true;
                String result[] = null;
                Object obj=null;
                try {
                    for (int i = 0; i < Id.getModelRoles().getRowCount(); i++) {
                        IdSeguridad IdSeg=new IdSeguridad();
                        IdSeg.setOp(3);
                        IdSeg.setId_usuario(Id.getId_usuario());
                        // Valueof of "true" in any case gives true; any other text in column 0
                        // sends false.
                        IdSeg.setItem(Integer.valueOf(Id.getModelRoles().getValueAt(i, 2).toString()));
                        IdSeg.setEstado(Boolean.valueOf(Id.getModelRoles().getValueAt(i, 0).toString()));
                        obj=con.EjecutaProcedurePostgre("seguridad.spi_asignarroles", IdSeg.GrabarRoles());
                        if (obj!=null)   result=format.ConvertToArray(obj);else result=new String [] { "I-00" };
                        // A failure on the row's own call rolls back and ends the outer loop
                        // before the checkbox pass starts.
                        if (!result[0].equals("0")) { res = false; con.rollback();con.CerrarConexion(); break;}
                         // The checkbox pass sits inside the role loop, so it runs once for each
                         // role row. getComponents returns only direct children, so check boxes
                         // nested in inner panels are not read.
                         Component[] componentes = Id.getTabPane().getComponents();
                          for (int j = 0; j < componentes.length; j++) {
                         System.err.println("__________________________________________________________________");
                         if (componentes[j] instanceof JCheckBox) {
                           IdSeguridad IdS = new IdSeguridad();
                           IdS.setOp(3);
                           IdS.setId_usuario(Id.getId_usuario());
                           // Each check box name must parse as an integer item id; otherwise
                           // Integer.parseInt throws NumberFormatException, which this catch does
                           // not handle.
                           IdS.setItem(Integer.parseInt(componentes[j].getName()));
                           IdS.setEstado(((JCheckBox) componentes[j]).isSelected());
                           obj=con.EjecutaProcedurePostgre("seguridad.spi_asignarroles", IdS.GrabarRoles());
                           if (obj != null) {
                               result = format.ConvertToArray(obj);
                           } else {
                               result = new String[]{"I-00"};
                           }
                           if (result[0].equals("0")) {
                               res=true;
                           }else {
                               res = false;
                               con.rollback();con.CerrarConexion();
                               break;
                           }
                           System.err.println("__________________________________________________________________");

                           }
                          }
                          // The break inside the checkbox loop leaves only that loop, so this
                          // check carries the failure out to the role loop.
                          if (!res) {
                              break;
                          }

                    }


                    // With an empty role model and no failure, nothing is sent, res stays true and
                    // the method still commits and returns "Ok".
                    if (res) {
                        con.commit();
                        result = new String[]{"Ok", Id_usuario,Id_persona};
                    }
                } catch (SQLException ex) {
                    result = new String[]{ex.getMessage()};
                    con.rollback();con.CerrarConexion();
                    Logger.getLogger(DataSeguridad.class.getName()).log(Level.SEVERE, null, ex);
                    return result;
                }finally{
                    con.CerrarConexion();
                }
                return result;
            }
        /**
         * Runs the branch-removal procedure once with the arguments from Id.QuitarSucursal, and
         * uses the same status, commit and rollback rules as the other writes.
         */
        public Object[] QuitarSucursal(IdSeguridad Id) {
                boolean res = true;
                String result[] = null;
                Object obj=null;
                try {
                    obj=con.EjecutaProcedurePostgre("seguridad.ISP_QUITARSUCURSAL", Id.QuitarSucursal());
                    if (obj!=null)   result=format.ConvertToArray(obj);else result=new String [] { "I-00" };
                    if (result[0].equals("0")) res=true;else{ System.err.println("Reg ["+ 0 +"]"+result[0]); res=false;  con.rollback();con.CerrarConexion();}
                    if (res) {
                        con.commit();
                        // The ids in the "Ok" array come from the fields, not from this call's
                        // result.
                        result = new String[]{"Ok", Id_usuario,Id_persona};
                    }
                } catch (SQLException ex) {
                    result=new String [] {ex.getMessage()};
                    con.rollback();con.CerrarConexion();
                    Logger.getLogger(DataSeguridad.class.getName()).log(Level.SEVERE, null, ex);
                    return result;
                }finally{
                    con.CerrarConexion();
                }
                return result;
            }
         /**
          * Returns the menu item view, filtered by the caller's condition, as a table model. On
          * SQLException it logs and returns null, so callers must handle null.
          */
         public ListTableModel v_listar_menu(IdSeguridad Iditem)
         {
            try {
              return con.EjecutaModelView("seguridad.v_item",new Object[]{Iditem.getCondicion()});
            } catch (SQLException ex) {
                Logger.getLogger(DataSeguridad.class.getName()).log(Level.SEVERE, null, ex);
                return null;
            }finally{con.CerrarConexion();}
         }
        /**
         * Same pattern for the menu list view: the condition from Id is the only argument, and a
         * failure returns null.
         */
        public ListTableModel lista_menus(IdSeguridad Id) {
         try {
            return con.EjecutaModelView("seguridad.lista_menus", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataSeguridad.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally{
              con.CerrarConexion();
        }
        }
        /**
         * User view as a table model; the connection is closed in finally whether the query
         * succeeds or fails.
         */
        public ListTableModel v_usuario( IdSeguridad Id) {
        try {
            return con.EjecutaModelView("seguridad.v_usuario",   new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {Logger.getLogger(DataSeguridad.class.getName()).log(Level.SEVERE, null, ex);return null; }
        finally{ con.CerrarConexion();}
       }
        /**
         * ResultSet form of the user view; CerrarConexion runs in finally before the ResultSet
         * reaches the caller.
         */
        public ResultSet v_usuario_r(IdSeguridad Id) {
        try {
            return  con.ListarData("seguridad.v_usuario",   new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataSeguridad.class.getName()).log(Level.SEVERE, null, ex);
           return null;
        }finally{ con.CerrarConexion();}
    }
        /**
         * Role list view for the condition in Id, returned as a table model, or null on
         * SQLException.
         */
        public ListTableModel v_listar_roles(IdSeguridad Id) {
         try {
             return con.EjecutaModelView("seguridad.v_listar_roles", new Object[]{Id.getCondicion()});
         } catch (SQLException ex) {
            Logger.getLogger(DataSeguridad.class.getName()).log(Level.SEVERE, null, ex);
             return null;
         }finally{ con.CerrarConexion();}
         }

        /**
         * View pairing users with staff records, filtered by the condition in Id.
         */
        public ListTableModel v_usuario_colaborador(IdSeguridad Id) {
         try {
             return con.EjecutaModelView("seguridad.v_usuario_colaborador", new Object[]{Id.getCondicion()});
         } catch (SQLException ex) {
            Logger.getLogger(DataSeguridad.class.getName()).log(Level.SEVERE, null, ex);return null;
         }finally{  con.CerrarConexion();}
        }

        /**
         * User profile view as a table model; V_PERFILUSER_R below reads the same view as a
         * ResultSet.
         */
        public ListTableModel V_PERFILUSER(IdSeguridad Id) {
         try {
             return con.EjecutaModelView("seguridad.V_PERFILUSER", new Object[]{Id.getCondicion()});
         } catch (SQLException ex) {
            Logger.getLogger(DataSeguridad.class.getName()).log(Level.SEVERE, null, ex);return null;
         }finally{  con.CerrarConexion();}
        }
        /**
         * ResultSet form of the profile view; on SQLException it logs and returns null.
         */
        public ResultSet V_PERFILUSER_R(IdSeguridad Id) {
         try {
             return  con.ListarData("seguridad.V_PERFILUSER", new Object[]{Id.getCondicion()});
             
         } catch (SQLException ex) {
            Logger.getLogger(DataSeguridad.class.getName()).log(Level.SEVERE, null, ex);return null;
         }finally{ con.CerrarConexion();}
        }

        /**
         * User cash box view as a table model; its ResultSet form follows.
         */
        public ListTableModel v_usuariocaja(IdSeguridad Id) {
         try {
             return con.EjecutaModelView("seguridad.v_usuariocaja", new Object[]{Id.getCondicion()});
         } catch (SQLException ex) {
            Logger.getLogger(DataSeguridad.class.getName()).log(Level.SEVERE, null, ex);return null;
         }finally{ con.CerrarConexion();}
        }
        /**
         * ResultSet form of the user cash box view, with the connection closed in finally.
         */
        public ResultSet v_usuariocaja_r(IdSeguridad Id) {
         try {
             return   con.ListarData("seguridad.v_usuariocaja", new Object[]{Id.getCondicion()});
         } catch (SQLException ex) {
            Logger.getLogger(DataSeguridad.class.getName()).log(Level.SEVERE, null, ex);return null;
         }finally{ con.CerrarConexion();}
        }
        /**
         * User warehouse view as a table model, filtered by the condition in Id.
         */
        public ListTableModel v_usuarioalmacen(IdSeguridad Id) {
         try {
             return con.EjecutaModelView("seguridad.v_usuarioalmacen", new Object[]{Id.getCondicion()});
         } catch (SQLException ex) {
            Logger.getLogger(DataSeguridad.class.getName()).log(Level.SEVERE, null, ex);return null;
         }finally{ con.CerrarConexion();}
        }
        /**
         * ResultSet form of the user warehouse view; it returns null on SQLException.
         */
        public ResultSet v_usuarioalmacen_r(IdSeguridad Id) {
         try {
             return   con.ListarData("seguridad.v_usuarioalmacen", new Object[]{Id.getCondicion()});
         } catch (SQLException ex) {
            Logger.getLogger(DataSeguridad.class.getName()).log(Level.SEVERE, null, ex);return null;
         }finally{ con.CerrarConexion();}
        }

        /**
         * User branch view as a table model; the ResultSet form follows.
         */
        public ListTableModel v_usuariosucursal(IdSeguridad Id) {
         try {
             return con.EjecutaModelView("seguridad.v_usuariosucursal", new Object[]{Id.getCondicion()});
         } catch (SQLException ex) {
            Logger.getLogger(DataSeguridad.class.getName()).log(Level.SEVERE, null, ex);return null;
         }finally{ con.CerrarConexion();}
        }
        /**
         * ResultSet form of the user branch view, with the same close-in-finally and null-on-error
         * rules.
         */
        public ResultSet v_usuariosucursal_r(IdSeguridad Id) {
         try {
             return  con.ListarData("seguridad.v_usuariosucursal", new Object[]{Id.getCondicion()});
         } catch (SQLException ex) {
            Logger.getLogger(DataSeguridad.class.getName()).log(Level.SEVERE, null, ex);return null;
         }finally{ con.CerrarConexion();}
        }
        /**
         * Reads the staff view from the PLANILLAS schema and not from seguridad. On SQLException
         * the catch only logs, and the null comes from the return after the finally block.
         */
        public ResultSet V_COLABORADOR_R(IdSeguridad Id) {
         try {
             return  con.ListarData("PLANILLAS.V_COLABORADOR", new Object[]{Id.getCondicion()});
         } catch (SQLException ex) {  
            Logger.getLogger(DataSeguridad.class.getName()).log(Level.SEVERE, null, ex);
         }finally{ con.CerrarConexion();}
         return null; 
        }
        /**
         * Takes an IdSistema instead of IdSeguridad and reads the process table with its
         * condition.
         */
        public ResultSet v__proceso(IdSistema Id) {
         try {
             return  con.ListarData("seguridad.tbl_proceso", new Object[]{Id.getCondicion()});
         } catch (SQLException ex) {
            Logger.getLogger(DataSeguridad.class.getName()).log(Level.SEVERE, null, ex);
          return null;
         }finally{ con.CerrarConexion();}
        }
        /**
         * User document and series view as a table model, matching the rows GrabarUsuario writes
         * through ISP__DOCUMENTOS__USUARIO.
         */
        public ListTableModel v__documento__usuario(IdSeguridad Id) {
          try {
             return con.EjecutaModelView("seguridad.v__documento__usuario", new Object[]{Id.getCondicion()});
         } catch (SQLException ex) {
            Logger.getLogger(DataSeguridad.class.getName()).log(Level.SEVERE, null, ex);
             return null;
         }finally{ con.CerrarConexion();}
        }

        /**
         * ResultSet form of the user document view; it returns null on SQLException.
         */
        public ResultSet v__documento__usuario_r(IdSeguridad Id) {
         try {
             return  con.ListarData("seguridad.v__documento__usuario", new Object[]{Id.getCondicion()});
         } catch (SQLException ex) {
            Logger.getLogger(DataSeguridad.class.getName()).log(Level.SEVERE, null, ex);
             return null;
         }finally{ con.CerrarConexion();}
        }
        /**
         * User voucher view as a ResultSet, filtered by the condition in Id; the connection is
         * closed in finally.
         */
        public ResultSet V__COMPROBANTES__USUARIO_R(IdSeguridad Id) {
          try {
             return  con.ListarData("seguridad.V__COMPROBANTES__USUARIO", new Object[]{Id.getCondicion()});
         } catch (SQLException ex) {
            Logger.getLogger(DataSeguridad.class.getName()).log(Level.SEVERE, null, ex);
          return null;
         }finally{ con.CerrarConexion();}
        }

}
