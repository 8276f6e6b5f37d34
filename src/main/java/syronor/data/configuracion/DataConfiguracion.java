/*
 * Applies shift liquidation and system or branch parameter changes through stored procedures, and
 * reads configuration views, all over one DataSet connection opened in the constructor.
 * LiquidarTurno and ConfigurarParametros run their procedure, then write an audit record with the
 * returned code and the SQL text that DataSet reports. They commit only when both calls answer
 * "0". ParametroSucursal runs one procedure with no audit step. Failures print the code to
 * standard error, roll back and close the connection, and every method closes the connection again
 * in its finally block.
 */
package syronor.data.configuracion;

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

import syronor.data.mantenimiento.DataMarca;
import syronor.ident.caja.IdCaja;

public class DataConfiguracion {
    public String Msg=null;
     DataSet con;
     Gutil format = new Gutil();

    public DataConfiguracion(DatabaseEntity params) {
        con = new DataSet(params);
        con.Conectarse();

    }

    /**
     * Connects with the static credentials, URL and driver held by Conexion.
     */
    public DataConfiguracion() {
        con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL,Conexion.DRIVER);
        con.Conectarse();
    }
      /**
       * Returns {"Ok"} when both steps succeed. Otherwise it returns the first failing procedure's
       * array, {"I-00"} for a null procedure result, or {SQLException message}.
       */
      public Object []  LiquidarTurno(IdCaja Id) {

        boolean res = true;
        String result[] = null;
        Object obj=null;
        try {
            obj=con.EjecutaProcedurePostgre("CAJA.ISP_LIQUIDAR_TURNO", Id.LiquidarTurno());
               if(obj!=null) {
                    result = format.ConvertToArray(obj);
                } else {
                    result = new String[]{"I-00"};
                }
            if (result[0].equals("0")) {
                // The audit must run after the liquidation call, because it needs the code from
                // result[1] (e.g. {"0","57"} gives code 57) and the SQL text DataSet holds at that
                // point.
                Id.setCodigo(result[1]);
                Id.setCadena_sql(con.getCadenaSql());
                // The audit insert goes through the same uncommitted connection, so a failed audit
                // also rolls back the liquidation.
                obj=con.EjecutaProcedurePostgre("common.spi_auditoria", Id.toAuditoria());
                   if(obj!=null) {
                    result = format.ConvertToArray(obj);
                } else {
                    result = new String[]{"I-00"};
                }
              if (result[0].equals("0")) {
                    res = true;
                } else {
                    System.err.println("Reg [0]" + result[0]);
                    res = false;
                    con.rollback();
                    con.CerrarConexion();
                }
            } else {
                System.err.println("Reg [0]" + result[0]);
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
            Logger.getLogger(DataMarca.class.getName()).log(Level.SEVERE, null, ex);

        }finally {
            con.CerrarConexion();
        }
        return result;
    }
      /**
       * Same two-step flow as LiquidarTurno, applied to the parameters built by
       * Id.ParametrosSistema(). The procedure's returned code and SQL text are audited, and both
       * writes are committed or rolled back together.
       */
      public Object []  ConfigurarParametros(IdSistema Id) {

        boolean res = true;
        String result[] = null;
        Object obj=null;
        try {
            obj=con.EjecutaProcedurePostgre("CONFIGURACION.ISP_PARAMETROS", Id.ParametrosSistema());
               if(obj!=null) {
                    result = format.ConvertToArray(obj);
                } else {
                    result = new String[]{"I-00"};
                }
            if (result[0].equals("0")) {
                Id.setCodigo(result[1]);
                Id.setCadena_sql(con.getCadenaSql());
                obj=con.EjecutaProcedurePostgre("common.spi_auditoria", Id.toAuditoria());
                   if(obj!=null) {
                    result = format.ConvertToArray(obj);
                } else {
                    result = new String[]{"I-00"};
                }
              if (result[0].equals("0")) {
                    res = true;
                } else {
                    System.err.println("Reg [0]" + result[0]);
                    res = false;
                    con.rollback();
                    con.CerrarConexion();
                }
            } else {
                System.err.println("Reg [0]" + result[0]);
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
            Logger.getLogger(DataMarca.class.getName()).log(Level.SEVERE, null, ex);

        }finally {
            con.CerrarConexion();
        }
        return result;
    }
       /**
        * Branch parameter save in a single step with no audit record; it returns {"Ok"} only when
        * the procedure answers "0".
        */
       public Object []  ParametroSucursal(IdSistema Id) {

        boolean res = true;
        String result[] = null;
        Object obj=null;
        try {
            obj=con.EjecutaProcedurePostgre("CONFIGURACION.ISP_CONFIG_PARAMETROS_SUCURSAL", Id.ParametrosSucursal());
               if(obj!=null) {
                    result = format.ConvertToArray(obj);
                } else {
                    result = new String[]{"I-00"};
                }
            if (result[0].equals("0")) {
                res = true;
            } else {
                System.err.println("Reg [0]" + result[0]);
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
            Logger.getLogger(DataMarca.class.getName()).log(Level.SEVERE, null, ex);

        }finally {
            con.CerrarConexion();
        }
        return result;
    }

    /**
     * Returns the rows of configuracion.config_sistema filtered by Id.getCondicion(), or null when
     * the query throws SQLException.
     */
    public ListTableModel v_list_config_sistema(IdSistema Id) {

        ListTableModel lista = null;
        try {
            lista = con.EjecutaModelView("configuracion.config_sistema", new Object[]{Id.getCondicion()});

        } catch (SQLException ex) {
            Logger.getLogger(DataConfiguracion.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            con.CerrarConexion();
        }
        return lista;
    }
    /**
     * Same pattern for the branch parameter view; lista stays null on SQLException.
     */
    public ListTableModel v_parametro_sucursal(IdSistema Id) {

        ListTableModel lista = null;
        try {
            lista = con.EjecutaModelView("configuracion.v_parametro_sucursal", new Object[]{Id.getCondicion()});

        } catch (SQLException ex) {
            Logger.getLogger(DataConfiguracion.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            con.CerrarConexion();
        }
        return lista;
    }
      /**
       * Returns the same configuration rows as v_list_config_sistema, but as a ResultSet from
       * ListarData instead of a table model, or null on SQLException.
       */
      public ResultSet v_list_config_sistema_r(IdSistema Id) {
        try {
            return con.ListarData("configuracion.config_sistema", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataConfiguracion.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            con.CerrarConexion();
        }
        return null;
    }
}
