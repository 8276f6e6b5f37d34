/*
 * Reads and writes consumption vouchers (vales de consumo) through one DataSet connection, which
 * only the constructors open. Query methods pass the identifier's getCondicion() value to a named
 * view or function and return the resulting table model or ResultSet; on SQLException they log it
 * and return null. Update methods call a stored procedure first, then record the SQL it ran
 * through common.spi_auditoria, and commit only when every step answered "0"; any other answer
 * rolls back. Every public method closes the connection in its finally block, so later calls on
 * the same instance depend on how DataSet treats a closed connection.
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

import sistema.IdSistema;

import syronor.ident.almacen.IdNotaIngreso;
import syronor.ident.ventas.IdValeConsumo;

/**
 * esta clase se encarga de mantener las transacciones contra la Base de datos
 *        para los vales de consumo creditos al personal
 */
public class DataValeConsumo {

  public String Msg = null;
  /**
   * Connection shared by all methods: opened in either constructor and closed at the end of every
   * public method.
   */
  DataSet con;
  
  Gutil format = new Gutil(); /* Es utilizado con la finalidad de utilizar funciones como; ConvertToArray,
                                 QuitarFormatNumer,etc.*/

  public DataValeConsumo(DatabaseEntity params) {
    // The connection data comes from the supplied DatabaseEntity, and the connection is opened
    // right away.
    con = new DataSet(params);
    con.Conectarse();
  }

  public DataValeConsumo() {
    // Uses the static user, password, URL and driver held in Conexion instead of a caller-supplied
    // entity.
    con = new DataSet();
    con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
    con.Conectarse();
  }

  //Vistas
  public ListTableModel v_valesconsumo(IdValeConsumo Id) {
    try {
      // The identifier's condition is the only argument, so it alone decides which rows the view
      // returns.
      return con.EjecutaModelView("ventas.v_valesconsumo", new Object[]{Id.getCondicion()});
    } catch (SQLException ex) {
      Logger.getLogger(DataValeConsumo.class.getName()).log(Level.SEVERE, null, ex);
    } finally {
      con.CerrarConexion();
    }
    // Reached only after a logged SQLException, so a null return means the query failed rather
    // than found no rows.
    return null;
  }

  public ListTableModel v_valesconsumosinfac(IdValeConsumo Id) {
    try {
      return con.EjecutaModelView("ventas.v_valesconsumo_sinfac", new Object[]{Id.getCondicion()});
    } catch (SQLException ex) {
      Logger.getLogger(DataValeConsumo.class.getName()).log(Level.SEVERE, null, ex);
    } finally {
      con.CerrarConexion();
    }
    return null;
  }

  public ListTableModel v_valesconsumofact(IdValeConsumo Id) {
    try {
      return con.EjecutaModelView("ventas.v_valesconsumofact", new Object[]{Id.getCondicion()});
    } catch (SQLException ex) {
      Logger.getLogger(DataValeConsumo.class.getName()).log(Level.SEVERE, null, ex);
    } finally {
      con.CerrarConexion();
    }
    return null;
  }

  public ResultSet v_valesconsumo_r(IdValeConsumo Id) {
    try {
      // Unlike the other views, this reads ventas.v_vales_creditos through ListarData and hands
      // back the raw ResultSet instead of a table model.
      return con.ListarData("ventas.v_vales_creditos", new Object[]{Id.getCondicion()});
    } catch (SQLException ex) {
      Logger.getLogger(DataValeConsumo.class.getName()).log(Level.SEVERE, null, ex);
    } finally {
      con.CerrarConexion();
    }
    return null;
  }

  public ListTableModel v_detvalesconsumo(IdValeConsumo Id) {
    try {
      return con.EjecutaModelView("ventas.v_detvalesconsumo", new Object[]{Id.getCondicion()});
    } catch (SQLException ex) {
      Logger.getLogger(DataValeConsumo.class.getName()).log(Level.SEVERE, null, ex);
    } finally {
      con.CerrarConexion();
    }
    return null;
  }
  
    public ListTableModel v_detvalesconsumo_saldos(IdValeConsumo Id) {
    try {
      // Same pattern as v_detvalesconsumo, but it reads the view that carries balances for the
      // voucher details.
      return con.EjecutaModelView("ventas.v_detvalesconsumo_saldos", new Object[]{Id.getCondicion()});
    } catch (SQLException ex) {
      Logger.getLogger(DataValeConsumo.class.getName()).log(Level.SEVERE, null, ex);
    } finally {
      con.CerrarConexion();
    }
    return null;
  }

  //Procesos o acciones de Actualizacion
   public Object[] AnularValeConsumo( IdValeConsumo Id){
      // Becomes false as soon as any step fails; only a true value leads to the commit.
      boolean res = true;

        String[] result = null;
        Object obj = null;

        try {
            // The procedure's return object is split into a String array, whose first element is
            // the status code; "0" means success.
            obj = con.EjecutaProcedurePostgre("ventas.spi_anulavaleconsumo", Id.toAnularValeConsumo());
            if (obj != null) {
                result = format.ConvertToArray(obj);
            } else {
                // A null answer is replaced by {"I-00"}, so result[0] can still be read, the
                // rollback branch runs, and the caller receives "I-00".
                result = new String[]{"I-00"};
            }
            if (result[0].equalsIgnoreCase("0")) {
                //REGISTRANDO SENTENCIA
                Id.setCadena_sql(con.getCadenaSql());
                // getCadenaSql() returns the statement from the call just made, so the audit must
                // run right after the anulation and before any other call on con.
                obj = con.EjecutaProcedurePostgre("common.spi_auditoria", Id.toAuditoria());
                if (obj != null) {
                    result = format.ConvertToArray(obj);
                } else {
                    result = new String[]{"I-00"};
                }
                if (result[0].equals("0")) {
                    res = true;
                } else {
                    res = false;
                    // Rolling back here also undoes the anulation, because nothing has been
                    // committed yet.
                    con.rollback();
                    con.CerrarConexion();
                }
            } else {
                res = false;
                con.rollback();
                con.CerrarConexion();
            } 
        
            if (res) {
                con.commit();
                // On success the caller gets {"Ok"}; on failure it gets the failing procedure's
                // array, {"I-00"} or the exception message as its single element.
                result = new String[]{"Ok"};
            }
        } catch (SQLException ex) {
            // The exception text becomes the result, so callers see it as the first element, just
            // as they see a status code.
            result = new String[]{ex.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DataValeConsumo.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // Runs even after the earlier rollback branches have already closed the connection, so
            // closing happens on every path.
            con.CerrarConexion();
        }
        return result;
   }
  /**
   * Este procedimiento es utilizado para actualizar los datos
   * de la cabecera de un vale de consumo en el TPV
   */
  public Object[] modValeTpv(IdValeConsumo Id){
      
        boolean res = true;

        String[] result = null;
        Object obj = null;

        try {
            // Updates the voucher header through ISP_ACTUALIZADATOSVALETPV; the status and audit
            // handling match AnularValeConsumo.
            obj = con.EjecutaProcedurePostgre("ventas.ISP_ACTUALIZADATOSVALETPV", Id.modiValetpv());
            if (obj != null) {
                result = format.ConvertToArray(obj);
            } else {
                result = new String[]{"I-00"};
            }
            if (result[0].equalsIgnoreCase("0")) {
                // The procedure returns the voucher code in result[1], which is stored on Id
                // before Id.toAuditoria() builds the audit parameters.
                Id.setCodigo(result[1]);
                //REGISTRANDO SENTENCIA
                Id.setCadena_sql(con.getCadenaSql());
                obj = con.EjecutaProcedurePostgre("common.spi_auditoria", Id.toAuditoria());
                if (obj != null) {
                    result = format.ConvertToArray(obj);
                } else {
                    result = new String[]{"I-00"};
                }
                if (result[0].equals("0")) {
                    res = true;
                } else {
                    res = false;
                    con.rollback();
                    con.CerrarConexion();
                }
            } else {
                res = false;
                con.rollback();
                con.CerrarConexion();
            } 
        
            if (res) {
                con.commit();
                // This method signals success with {"1"}, not {"Ok"}, so callers must check for
                // "1" here.
                result = new String[]{"1"};
            }
        } catch (SQLException ex) {
            result = new String[]{ex.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DataValeConsumo.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            con.CerrarConexion();
        }
        return result;
  }

  /**
   * Saves a voucher header, its audit entry and then each detail row from Id.getModelo(), all in
   * one transaction committed only if every call returns "0".
   */
  public Object[] Grabar(IdValeConsumo Id) {

        boolean res = true;

        String[] result = null;
        Object obj = null;

        try {
            obj = con.EjecutaProcedurePostgre("ventas.spiu_tbl_valesconsumo", Id.toValeConsumo());
            if (obj != null) {
                result = format.ConvertToArray(obj);
            } else {
                result = new String[]{"I-00"};
            }
            if (result[0].equalsIgnoreCase("0")) {
                Id.setCodigo(result[1]);
                //REGISTRANDO SENTENCIA
                Id.setCadena_sql(con.getCadenaSql());
                // The id and branch from the header call are kept in locals, because the audit
                // call overwrites result before the detail rows need them.
                String Id_ValeConsumo = result[1];
                String Id_Sucursal = result[2];
                obj = con.EjecutaProcedurePostgre("common.spi_auditoria", Id.toAuditoria());
                if (obj != null) {
                    result = format.ConvertToArray(obj);
                } else {
                    result = new String[]{"I-00"};
                }
                if (result[0].equals("0")) {
                    //INGRESANDO DETALLE DE TRANSACION
                    if (Id.getModelo().getRowCount() > 0) {
                        for (int i = 0; i < Id.getModelo().getRowCount(); i++) {
                            IdValeConsumo IdV = new IdValeConsumo();
                            // Columns used per row are 0 item, 1 product, 4 quantity, 5 list, 6
                            // price, 7 discount, 8 total, 10 unit, 11 price list, 12 state and 13
                            // option; columns 2, 3 and 9 are not read. A non-numeric cell throws
                            // NumberFormatException, which the SQLException handler does not
                            // catch.
                            IdV.setItem(Integer.parseInt(Id.getModelo().getValueAt(i, 0).toString()));
                            IdV.setId_producto(Id.getModelo().getValueAt(i, 1).toString());
                            // QuitarFormatNumer strips the display formatting from the cell text
                            // so that BigDecimal can parse the amount.
                            IdV.setCantidad(new BigDecimal(format.QuitarFormatNumer(Id.getModelo().getValueAt(i, 4).toString())));
                            IdV.setLista(Integer.parseInt(Id.getModelo().getValueAt(i, 5).toString()));
                            IdV.setPrecio(new BigDecimal(format.QuitarFormatNumer(Id.getModelo().getValueAt(i, 6).toString())));
                            IdV.setImp_dscto(new BigDecimal(format.QuitarFormatNumer(Id.getModelo().getValueAt(i, 7).toString())));
                            IdV.setImp_total(new BigDecimal(format.QuitarFormatNumer(Id.getModelo().getValueAt(i, 8).toString())));
                            IdV.setId_unimed(Integer.parseInt((Id.getModelo().getValueAt(i, 10).toString())));
                            IdV.setId_listaprecios(Integer.parseInt((Id.getModelo().getValueAt(i, 11).toString())));
                            IdV.setIdEstado(Integer.parseInt((Id.getModelo().getValueAt(i, 12).toString())));
                            IdV.setOp(Integer.parseInt((Id.getModelo().getValueAt(i, 13).toString())));//ENVIA OPCION DEL ITEM O PRODUCTO EXTRA
                    
                            // Every detail row is tied to the header just saved, through the id
                            // and branch returned by spiu_tbl_valesconsumo.
                            IdV.setId_vale(Integer.parseInt(Id_ValeConsumo));
                            IdV.setId_sucursal(Integer.parseInt(Id_Sucursal));
                            obj = con.EjecutaProcedurePostgre("VENTAS.SPIU_DETVALECONSUMO", IdV.toDetalleValeConsumo());
                            if (obj != null) {
                                result = format.ConvertToArray(obj);
                            } else {
                                result = new String[]{"I-00"};
                            }
                            if (result[0].equals("0")) {
                                res = true;
                                //continuar con el siguiente detalle
                            } else {
                                res = false;
                                con.rollback();
                                con.CerrarConexion();
                                // The first failing row stops the loop; the rollback before it
                                // also undoes the header, the audit entry and any rows saved
                                // earlier.
                                break;//finaliza el ciclo si han errores
                            }
                        }//fin del for para ingresar el detalle
                    } else {
                        res = true;
                    }

                } else {
                    res = false;
                    con.rollback();
                    con.CerrarConexion();
                }
            } else {
                res = false;
                con.rollback();
                con.CerrarConexion();
            }

        
            if (res) {
                // Commit happens once, after the last detail row, so the voucher is stored whole
                // or not at all.
                con.commit();
                result = new String[]{"Ok"};
            }
        } catch (SQLException ex) {
            result = new String[]{ex.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DataValeConsumo.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            con.CerrarConexion();
        }
        return result;
    }//fin del metodo grabar

 /**
  * Saves one voucher for each number from getDesde() to getHasta() inclusive, reusing the same
  * header data and detail rows for each. For example, with desde 5 and hasta 7 it saves vouchers
  * 5, 6 and 7, each with its own audit entry and details. If desde is greater than hasta, the loop
  * does not run and the method commits nothing but still returns {"Ok"}.
  */
 public Object[] Grabarvarios(IdValeConsumo Id) {

        boolean res = true;

        String[] result = null;
        Object obj = null;

        try {
          for(int j=Id.getDesde(); j<=Id.getHasta();j++)
          {
            // The voucher number is the only header field that changes between iterations;
            // everything else comes from the same Id.
            Id.setNro_vale(String.valueOf(j));  
            obj = con.EjecutaProcedurePostgre("ventas.spiu_tbl_valesconsumo", Id.toValeConsumo());
            if (obj != null) {
                result = format.ConvertToArray(obj);
            } else {
                result = new String[]{"I-00"};
            }
            if (result[0].equalsIgnoreCase("0")) {
                Id.setCodigo(result[1]);
                //REGISTRANDO SENTENCIA
                Id.setCadena_sql(con.getCadenaSql());
                String Id_ValeConsumo = result[1];
                String Id_Sucursal = result[2];
                obj = con.EjecutaProcedurePostgre("common.spi_auditoria", Id.toAuditoria());
                if (obj != null) {
                    result = format.ConvertToArray(obj);
                } else {
                    result = new String[]{"I-00"};
                }
                if (result[0].equals("0")) {
                    //INGRESANDO DETALLE DE TRANSACION
                    if (Id.getModelo().getRowCount() > 0) {
                        // The header's option is read once and copied onto every detail row
                        // through setOpValeConsum.
                        int opValeConsumo = Id.getOp();
                        for (int i = 0; i < Id.getModelo().getRowCount(); i++) {
                            IdValeConsumo IdV = new IdValeConsumo();
                            IdV.setItem(Integer.parseInt(Id.getModelo().getValueAt(i, 0).toString()));
                            IdV.setId_producto(Id.getModelo().getValueAt(i, 1).toString());
                            // Unlike Grabar, these cells are parsed without QuitarFormatNumer, so
                            // they must already hold plain decimal text such as "12.50".
                            IdV.setCantidad(new BigDecimal(Id.getModelo().getValueAt(i, 4).toString()));
                            IdV.setLista(Integer.parseInt(Id.getModelo().getValueAt(i, 5).toString()));
                            IdV.setPrecio(new BigDecimal(Id.getModelo().getValueAt(i, 6).toString()));
                            IdV.setImp_dscto(new BigDecimal(Id.getModelo().getValueAt(i, 7).toString()));
                            IdV.setImp_total(new BigDecimal(Id.getModelo().getValueAt(i, 8).toString()));
                            IdV.setId_unimed(Integer.parseInt((Id.getModelo().getValueAt(i, 10).toString())));
                            IdV.setId_listaprecios(Integer.parseInt((Id.getModelo().getValueAt(i, 11).toString())));
                            IdV.setIdEstado(Integer.parseInt((Id.getModelo().getValueAt(i, 12).toString())));
                            IdV.setOp(Integer.parseInt((Id.getModelo().getValueAt(i, 13).toString())));//ENVIA OPCION DEL ITEM O PRODUCTO EXTRA
                    
                            IdV.setId_vale(Integer.parseInt(Id_ValeConsumo));
                            IdV.setId_sucursal(Integer.parseInt(Id_Sucursal));
                            IdV.setOpValeConsum(opValeConsumo);
                            obj = con.EjecutaProcedurePostgre("VENTAS.SPIU_DETVALECONSUMO", IdV.toDetalleValeConsumo());
                            if (obj != null) {
                                result = format.ConvertToArray(obj);
                            } else {
                                result = new String[]{"I-00"};
                            }
                            if (result[0].equals("0")) {
                                res = true;
                                //continuar con el siguiente detalle
                            } else {
                                res = false;
                                con.rollback();
                                con.CerrarConexion();
                                break;//finaliza el ciclo si han errores
                            }
                        }//fin del for para ingresar el detalle
                    } else {
                        res = true;
                    }

                } else {
                    res = false;
                    con.rollback();
                    con.CerrarConexion();
                }
            } else {
                res = false;
                con.rollback();
                con.CerrarConexion();
            }//FIN DEL IF DE GRABAR CABECERA
          }
            // A single commit covers every voucher in the range, so they all become visible
            // together.
            if (res) {
                con.commit();
                result = new String[]{"Ok"};
            }
        } catch (SQLException ex) {
            result = new String[]{ex.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DataValeConsumo.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            con.CerrarConexion();
        }
        return result;
    }//FIN DEL METODO GRABARVARIOS

  //listar informacion de vales para enviar a la impresora
  public ListTableModel v_impvaleconsumo(IdValeConsumo Id) {
        try {
            // Returns the voucher rows prepared for printing, filtered by the identifier's
            // condition.
            return con.EjecutaModelView("ventas.v_impvaleconsumo", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataValeConsumo.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            con.CerrarConexion();
        }
        return null;
    }//FIN DEL METODO

  public ListTableModel stock(IdSistema Id) {
            try {
                // Stock is read through the function ALMACEN.FN_STOCK with EjecutaFunctionSelect,
                // and the filter comes from an IdSistema rather than a voucher identifier.
                return con.EjecutaFunctionSelect("ALMACEN.FN_STOCK", new Object[]{Id.getCondicion()});
            } catch (SQLException ex) {
                Logger.getLogger(IdNotaIngreso.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                con.CerrarConexion();
            }
        return null;
    }//FIN DEL METODO STOCK
        
  
}//FIN DE LA CLASE
