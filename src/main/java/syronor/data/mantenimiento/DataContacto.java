/*
 * Saves a contact through VENTAS.ISP_CONTACTO plus an audit entry, committing only when both
 * return status "0", and reads contacts from the VENTAS.V_CONTACTO and VENTAS.v_contactopersona
 * views. Each view has two readers: one returns a ListTableModel from EjecutaModelView and the
 * other a ResultSet from ListarData. All of them filter by the IdSistema condition and close the
 * connection in finally. Read errors return null; Grabar errors return the failing status array or
 * the exception message.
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
import syronor.ident.mantenimiento.IdContacto;

public class DataContacto {

    DataSet con;
    Gutil format = new Gutil();
    public String Msg = null;

    public DataContacto(DatabaseEntity params) {
        con = new DataSet(params);
        con.Conectarse();
    }

    public DataContacto() {
        con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
    }

    /**
     * Expects the save procedure's converted array to hold status, id, document, surnames, names,
     * phone, mobile and rpm at positions 0 to 7. On success it returns eight elements with "Ok" in
     * place of the status; for example, status "0" and id "12" give {"Ok","12",document,...,rpm}.
     */
    public Object[] Grabar(IdContacto Id) {
        boolean res = true;
        String[] result = null;
        Object obj = null;
        String id_contacto = "";
        String apellidos = "";
        String nombres = "";
        String documento = "";
        String telefono = "";
        String celular = "";
        String rpm = "";
        try {
            obj = con.EjecutaProcedurePostgre("VENTAS.ISP_CONTACTO", Id.Grabar());
            if (obj != null) {
                result = format.ConvertToArray(obj);
            } else {
                result = new String[]{"I-00"};
            }

            if (result[0].equals("0")) {
                Id.setCodigo(result[1]);
                // These values are copied to locals because the audit call below reassigns result.
                id_contacto = result[1];
                documento = result[2];
                apellidos = result[3];
                nombres = result[4];
                telefono = result[5];
                celular = result[6];
                rpm = result[7];

                // The code and SQL text must be set on Id before toAuditoria builds the audit
                // parameters.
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
                result = new String[]{"Ok", id_contacto, documento, apellidos, nombres, telefono, celular, rpm};
            }
        } catch (SQLException ex) {
            // On SQLException only the message comes back, in a one-element array.
            result = new String[]{ex.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DataAlmacen.class.getName()).log(Level.SEVERE, null, ex);
            return result;
        } finally {
            con.CerrarConexion();
        }
        return result;
    }

    /**
     * Returns the ResultSet from ListarData; CerrarConexion in finally runs before the caller
     * receives it, and the method returns null on SQLException.
     */
    public ResultSet V_CONTACTO(IdSistema Id) {
        try {
            return con.ListarData("VENTAS.V_CONTACTO", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataPlanillas.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        } finally {
            con.CerrarConexion();
        }
    }

    public ListTableModel V_CONTACTO_V(IdSistema Id) {
        try {
            return con.EjecutaModelView("VENTAS.V_CONTACTO", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataPlanillas.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        } finally {
            con.CerrarConexion();
        }
    }

    /**
     * Reads v_contactopersona in the ListarData form, with the same close-in-finally and
     * null-on-error behaviour as V_CONTACTO.
     */
    public ResultSet v_contactopersona(IdSistema Id) {
        try {
            return con.ListarData("VENTAS.v_contactopersona", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataPlanillas.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        } finally {
            con.CerrarConexion();
        }
    }

    /**
     * Table-model form of the same view, matching V_CONTACTO_V.
     */
    public ListTableModel v_contactopersona_v(IdSistema Id) {
        try {
            return con.EjecutaModelView("VENTAS.v_contactopersona", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataPlanillas.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        } finally {
            con.CerrarConexion();
        }
    }
}
