/*
 * Saves transport units and vehicle units, and lists transport units, sharing one DataSet opened
 * by a constructor. Each save method runs one procedure whose first status element "0" marks
 * success and whose second is the new code. It then audits that code through common.spi_auditoria
 * and commits only when both statuses begin with "0", rolling back otherwise. Results are {"Ok",
 * code}, the failing status array, or an exception message. Every method calls CerrarConexion in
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

import syronor.ident.mantenimiento.IdUnidadTransporte;

public class DataUnidadTransporte {

    /**
     * Shared connection for every call, opened by both constructors.
     */
    DataSet con;
    /**
     * Converts procedure results into the String arrays checked below.
     */
    Gutil format = new Gutil();

    //Conexion constructor
    public DataUnidadTransporte(DatabaseEntity Param) {

        con = new DataSet(Param);
        con.Conectarse();

    }

    public DataUnidadTransporte() {
        con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
    }

    /**
     * Guarda en la base de datos
     */
    public Object[] Grabar(IdUnidadTransporte Id) {
        // Saves through ventas.ISP__UNIDAD__TRANSPORTE using the parameters from Id.Grabar().
        // Example: status {"0","7"} followed by a "0" audit gives {"Ok","7"}. A save status whose
        // first element is not "0" is returned unchanged after a rollback, and the audit is never
        // called.
        boolean res = true;
        String[] regsalida = null;
        String codZona = null;
        Object obj = null;
        try {
            obj = con.EjecutaProcedurePostgre("ventas.ISP__UNIDAD__TRANSPORTE", Id.Grabar());
            if (obj != null) {
                regsalida = format.ConvertToArray(obj);
            } else {
                // A null result is turned into a status that fails the "0" check below.
                regsalida = new String[]{"I-00"};
            }
            if (regsalida[0].equals("0")) {

                // Held apart from regsalida, which the audit call overwrites.
                codZona = regsalida[1];
                //Auditoría Grabar
                Id.setCodigo(regsalida[1]);
                // Captured between the save and the audit call, then stored in the audit record
                // with the new code.
                Id.setCadena_sql(con.getCadenaSql());
                obj = con.EjecutaProcedurePostgre("common.spi_auditoria", Id.toAuditoria());
                if (obj != null) {
                    regsalida = format.ConvertToArray(obj);
                } else {
                    regsalida = new String[]{"I-00"};
                }
                if (regsalida[0].equals("0")) {
                    res = true;
                } else {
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


            // Reached with res true only when both statuses were "0".
            if (res) {
                con.commit();
                regsalida = new String[]{"Ok", codZona};

            }

        } catch (SQLException ex) {
            // The exception message becomes the whole result, after a rollback.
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
     * Guarda en la base de datos
     */
    public Object[] GrabarUnidadVehicular(IdUnidadTransporte Id) {
        // Same flow as Grabar, but through ventas.isp__unidad__vehicular with
        // Id.GrabarUnidadVehicular(); the audit uses the same Id, so it records the vehicle unit's
        // new code.
        boolean res = true;
        String[] regsalida = null;
        String codZona = null;
        Object obj = null;
        try {
            obj = con.EjecutaProcedurePostgre("ventas.isp__unidad__vehicular", Id.GrabarUnidadVehicular());
            if (obj != null) {
                regsalida = format.ConvertToArray(obj);
            } else {
                regsalida = new String[]{"I-00"};
            }
            if (regsalida[0].equals("0")) {

                // Kept for the {"Ok", code} result after regsalida is replaced by the audit
                // status.
                codZona = regsalida[1];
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
                    res = true;
                } else {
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


            // One commit covers the vehicle unit save and its audit.
            if (res) {
                con.commit();
                regsalida = new String[]{"Ok", codZona};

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
     * Reads ventas.v__unidad__transporte with the caller's condition; it logs and returns null on
     * SQLException.
     */
    public ListTableModel v__unidad__transporte(IdSistema Id) {
        try {
            return con.EjecutaModelView("ventas.v__unidad__transporte", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataSector.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            con.CerrarConexion();
        }
        return null;
    }
}
