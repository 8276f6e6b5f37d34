/*
 * Saves and lists groups. Grabar sends Id.toParam() to almacen.spiu_grupo, writes an audit row
 * through common.spi_auditoria, and calls commit only when both calls returned "0" as their first
 * element. Otherwise it calls rollback and returns the failing array, with {"I-00"} used when a
 * procedure returns null. v_listar_grupos reads almacen.v_grupo using the condition from
 * IdSistema. Only the constructors open the connection, and each method closes it in finally.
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

public class DataGrupo {
    public String Msg = null;
    DataSet con;
    Gutil format = new Gutil();

    public DataGrupo(DatabaseEntity params) {
        con = new DataSet(params);
        con.Conectarse();
    }

    public DataGrupo() {
        con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
    }

    public ListTableModel v_listar_grupos(IdSistema Id) {
        try {

            return con.EjecutaModelView("almacen.v_grupo", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataGrupo.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        } finally {
            this.con.CerrarConexion();
        }
    }

    /**
     * Success returns just {"Ok"}. The code read from the second element is stored only in Id
     * through setCodigo, so a caller that needs it reads it from the IdSistema it passed in.
     */
    public Object[] Grabar(IdSistema Id) {
        boolean res = true;
        String[] result = null;

        Object obj = null;
        try {
            obj = con.EjecutaProcedurePostgre("almacen.spiu_grupo", Id.toParam());
            if (obj != null) {
                result = format.ConvertToArray(obj);
            } else {
                result = new String[]{"I-00"};
            }

            if (result[0].equals("0")) {
                
                Id.setCodigo(result[1]);
                // Stores con.getCadenaSql() in Id before Id.toAuditoria() is built for the audit
                // call on the next line.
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
                    System.err.println("Reg [0]" + result[0]);
                    res = false;
                    con.rollback();
                    con.CerrarConexion();
                }
            }
            else {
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
            // On SQLException the exception message alone is returned after rollback, and the
            // finally block still calls CerrarConexion.
            result = new String[]{ex.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DataGrupo.class.getName()).log(Level.SEVERE, null, ex);
            return new String[]{ex.getMessage()};
        } finally {
            this.con.CerrarConexion();
        }

        return result;
    }
}
