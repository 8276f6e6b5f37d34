/*
 * Creates, voids and reports consumption voucher receipts, each through a single stored procedure
 * or view on a DataSet connection opened by the constructor. Both write methods parse the reply
 * with Gutil.ConvertToArray and treat a first element of "0" as success. On success they store the
 * returned movement id in Id_Movimiento and commit; any other reply rolls back. Every method
 * closes the connection in its finally block.
 */
package syronor.data.ventas;

import TableModel.Gutil;
import TableModel.ListTableModel;

import Ventas.EReciboValeConsumo;

import database.Conexion;
import database.DataSet;
import database.DatabaseEntity;

import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import sistema.IdSistema;

public class DataReciboValeConsumo {

    public String Msg = null;
    DataSet con;
    Gutil format = new Gutil();
    private Integer Id_credito;
    private Integer Id_sucursal_credito;
    private String Id_Movimiento;
    private String Id_cuota;
    private String Id_Sucmov;
    private String Id_Cuota;
    private boolean AMERRE_CUOTA;
    private String Id_Movcaja;
    private String Id_Sucursalcaja;

    public DataReciboValeConsumo(DatabaseEntity params) {
        con = new DataSet(params);
        con.Conectarse();
    }

    public DataReciboValeConsumo() {
        con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
    }

    /**
     * Returns {"Ok", movement id, null} on success, because the local id_sucursal stays null in
     * this method. Otherwise it returns the procedure's reply, {"I-00"} for a null reply, or the
     * SQL exception message.
     */
    public Object[] Grabar(EReciboValeConsumo Id) {
        boolean res = true;
        String result[] = null;
        String id_sucursal = null;
        Object obj = null;
        try {
            // Id.Add() supplies the whole argument list for VENTAS.FN_RBOVALESCONSUMO.
            obj = con.EjecutaProcedurePostgre("VENTAS.FN_RBOVALESCONSUMO", Id.Add());
            if (obj != null) {
                result = format.ConvertToArray(obj);
            } else {
                result = new String[]{"I-00"};
            }

            if (result[0].equals("0")) {
                res = true;
                // Index 1 of a successful reply is the movement id, kept in the field and
                // returned. For example, {"0","310"} yields {"Ok","310",null}.
                Id_Movimiento = result[1];
            } else {
                res = false;
                con.rollback();
                con.CerrarConexion();
            }



            if (res) {
                con.commit();
                result = new String[]{"Ok", Id_Movimiento, id_sucursal};
            }

        } catch (SQLException ex) {
            result = new String[]{ex.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DataFacturacion.class.getName()).log(Level.SEVERE, null, ex);
            return result;
        }finally{
            con.CerrarConexion();
        }        
        return result;
    }

    /**
     * Anular recibo Valesconsumo
     */
    public Object[] Anular(EReciboValeConsumo Id) {
        boolean res = true;
        String result[] = null;
        String id_sucursal = null;
        Object obj = null;
        try {
            obj = con.EjecutaProcedurePostgre("VENTAS.FN_ANULARRBOVALESCONSUMO", new Object[]{Id.getId_consumovale()});
            if (obj != null) {
                result = format.ConvertToArray(obj);
            } else {
                result = new String[]{"I-00"};
            }

            if (result[0].equals("0")) {
                res = true;
                Id_Movimiento = result[1];
            } else {
                res = false;
                con.rollback();
                con.CerrarConexion();
            }

            if (res) {
                con.commit();
                result = new String[]{"Ok", Id_Movimiento, id_sucursal};
            }

        } catch (SQLException ex) {
            result = new String[]{ex.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DataFacturacion.class.getName()).log(Level.SEVERE, null, ex);
            return result;
        }finally{
            con.CerrarConexion();
        }        
        return result;
    }
  
    /**
     * Reporte de Recibo de Vale Consumo
     */     
    public ListTableModel v_recibo_vales_consumo(IdSistema Id) {
        try {
            return con.EjecutaModelView("VENTAS.v_recibo_vales_consumo", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataFacturacion.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            con.CerrarConexion();
        }
        return null;
    }
    
}
