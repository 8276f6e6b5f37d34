/*
 * Saves a bank account through CAJA.ISP_GRABARCUENTABANCARIA followed by an audit entry, and lists
 * accounts from CAJA.V_CUENTAS_BANCARIAS as a ListTableModel or a ResultSet. Grabar commits only
 * when both procedures report status "0" and then returns {"Ok"}. Any other status rolls back and
 * returns that procedure's array, and an SQLException returns just its message.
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

import syronor.ident.mantenimiento.IdCuentaBancaria;

public class DataCuentaBancaria {

    DataSet con;
    Gutil format = new Gutil();
    public String Msg = null;

    public DataCuentaBancaria(DatabaseEntity params) {
        con = new DataSet(params);
        con.Conectarse();
    }

    public DataCuentaBancaria() {
        con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
    }

    /**
     * The save and the audit run back to back on one connection, and the commit comes only after
     * both, so a failed audit leads to a rollback instead of a commit.
     */
    public Object[] Grabar(IdCuentaBancaria Id) {
        boolean res = true;
        String[] result = null;
        Object obj = null;
        try {
            obj = con.EjecutaProcedurePostgre("CAJA.ISP_GRABARCUENTABANCARIA", Id.Grabar());
            if (obj != null) {
                result = format.ConvertToArray(obj);
            } else {
                // A null result is turned into status "I-00", so it takes the rollback branch.
                result = new String[]{"I-00"};
            }

            if (result[0].equals("0")) {
                // The new account code and the SQL text just run are set on Id before the audit
                // parameters are built from it.
                Id.setCodigo(result[1]);
                Id.setCadena_sql(con.getCadenaSql());
                obj = con.EjecutaProcedurePostgre("common.spi_auditoria", Id.toAuditoria());
                if (obj != null) {
                    result = format.ConvertToArray(obj);
                }else{
                    result = new String[]{"I-00"};
                }

                if (result[0].equals("0")) {
                    res = true;
                } else {
                    System.err.println("Reg ["+0+"]"+result[0]);
                    res = false;
                    con.rollback();
                    con.CerrarConexion();
                }
            } else {
                System.err.println("Reg ["+0+"]"+result[0]);
                res = false;
                con.rollback();
                con.CerrarConexion();
            }
            if (res) {
                con.commit();
                result = new String[]{"Ok"};
            }
        } catch (SQLException ex) {
            // On SQLException only the message is returned, in a one-element array.
            result = new String[]{ex.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DataGrupo.class.getName()).log(Level.SEVERE, null, ex);
            return result;
        } finally {
            con.CerrarConexion();
        }
        return result;
    }

    public ListTableModel V_CUENTAS_BANCARIAS(IdSistema Id) {
        try {
            return con.EjecutaModelView("CAJA.V_CUENTAS_BANCARIAS", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataEnvase.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        } finally {
            con.CerrarConexion();
        }
    }

    /**
     * Same view and condition as V_CUENTAS_BANCARIAS, but returns the ListarData ResultSet; the
     * finally block closes the connection before the caller receives it.
     */
    public ResultSet V_CUENTAS_BANCARIAS_R(IdSistema Id) {
        try {
            return con.ListarData("CAJA.V_CUENTAS_BANCARIAS", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataEnvase.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        } finally {
            con.CerrarConexion();
        }
    }
}
