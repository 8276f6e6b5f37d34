/*
 * Reads lookup lists from database views and tables, and saves records through stored procedures,
 * all over one DataSet that a constructor opens. Each read method passes the caller's condition as
 * its only parameter. It returns either a ListTableModel for grids or the raw ResultSet, and gives
 * null when the query throws SQLException. Each save method runs one procedure and treats "0" in
 * the first slot of the reply as success. On success it stores the returned code on the caller's
 * object, writes an audit row through common.spi_auditoria, and commits only if both calls
 * succeeded. Every method calls CerrarConexion on the shared DataSet in its finally block,
 * whatever the outcome.
 */
package syronor.data.common;

import Common.IdIgv;
import Common.IdSeries;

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

import syronor.ident.common.IdCommon;

/**
 * Each instance owns one DataSet, and its methods hand results back in three shapes: a
 * ListTableModel, a ResultSet, or an Object[] status whose first element tells the caller whether
 * a save went through.
 */
public class DataCommon {

    public String Msg = null;

    /**
     * The one connection every method works on. A constructor sets it and connects it, and every
     * method calls CerrarConexion on it in its finally block, so callers should not expect it to
     * stay open between calls.
     */
    DataSet con;
    /**
     * Helper used here only for ConvertToArray, which turns a procedure's reply object into the
     * String array the save methods inspect.
     */
    Gutil format = new Gutil();

    /**
     * Builds the DataSet from the given connection settings and connects at once, so the methods
     * below can use con without opening it themselves.
     */
    public DataCommon(DatabaseEntity params) {
        // The DataSet must exist before Conectarse is called on it, which is why the two steps
        // come in this order.
        con = new DataSet(params);
        con.Conectarse();
    }
    /**
     * Same as the other constructor, but the user, password, URL and driver come from the static
     * fields of Conexion instead of a DatabaseEntity.
     */
    public DataCommon() {
        con = new DataSet();
        // setDatos has to run before Conectarse, because the no-argument DataSet gets its
        // connection data only through this call.
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER );
        con.Conectarse();
    }

    /**
     * Returns the rows of common.v_estado that match Id.getCondicion(), as a ListTableModel. An
     * SQLException is logged and turned into null, so callers must check for null. A null Id
     * throws NullPointerException at getCondicion, which this method does not catch.
     */
    public ListTableModel v_listar_estado(IdSistema Id) {
        try {
            String tabla = "common.v_estado";
            // The view helpers take an Object array of parameters, and every read method in this
            // class passes exactly one: the condition that the Id object builds.
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            // EjecutaModelView fills a table model that grids can show directly; the _r methods
            // below use ListarData for the same view instead.
            return con.EjecutaModelView(tabla, parameter);
        } catch (SQLException ex) {
            // The exception goes only to the log; the caller gets null and no message, so a failed
            // query and a missing model look the same from outside.
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally{
            // This finally runs after the return value is computed, so CerrarConexion is reached
            // on success and on error alike.
            con.CerrarConexion();
        }
    }

    /**
     * Same view and condition as v_listar_estado, but through ListarData, which yields a ResultSet
     * instead of a table model. Methods named with _r or _R follow this ResultSet form throughout
     * the class, and they also return null on SQLException.
     */
    public ResultSet v_listar_estado_r(IdSistema Id) {
        try {
            String tabla = "common.v_estado";
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            return con.ListarData(tabla, parameter);
        } catch (SQLException ex) {
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally{
            // Runs after ListarData has returned its ResultSet and before the caller receives it.
            con.CerrarConexion();
        }
    }

    /********************** MONEDA ********************/

    public ListTableModel v_moneda(IdSistema Id) {
        // Currency rows from common.v_moneda, filtered by the caller's condition and returned as a
        // table model, or null when the query fails.
        try {
            String tabla = "common.v_moneda";
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            return con.EjecutaModelView(tabla, parameter);
        } catch (SQLException ex) {
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally{
            con.CerrarConexion();
        }
    }

    /**
     * ResultSet form of the currency list from common.v_moneda, with the same null-on-error rule.
     */
    public ResultSet v_moneda_r(IdSistema Id) {
        try {
            String tabla = "common.v_moneda";
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            return con.ListarData(tabla, parameter);
        } catch (SQLException ex) {
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally{
            con.CerrarConexion();
        }
    }

    /**
     * Sale types from common.v_tipoventa as a table model; GrabarTipoVenta below writes to the
     * same kind of record.
     */
    public ListTableModel v_tipoventa(IdSistema Id) {
        try {
            String tabla = "common.v_tipoventa";
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            return con.EjecutaModelView(tabla, parameter);
        } catch (SQLException ex) {
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally{
            con.CerrarConexion();
        }
    }

    /**
     * ResultSet form of the sale-type list.
     */
    public ResultSet v_tipoventa_r(IdSistema Id) {
        try {
            String tabla = "common.v_tipoventa";
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            return con.ListarData(tabla, parameter);
        } catch (SQLException ex) {
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally{
            con.CerrarConexion();
        }
    }

    /**
     * Operation rows from common.v_operacion as a table model; v_lista_operacion further down
     * reads a different view.
     */
    public ListTableModel v_operacion(IdSistema Id) {
        try {
            String tabla = "common.v_operacion";
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            return con.EjecutaModelView(tabla, parameter);
        } catch (SQLException ex) {
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally{
            con.CerrarConexion();
        }
    }

    /**
     * ResultSet form of the operation list from common.v_operacion.
     */
    public ResultSet v_operacion_r(IdSistema Id) {
        try {
            String tabla = "common.v_operacion";
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            return con.ListarData(tabla, parameter);
        } catch (SQLException ex) {
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally{
            con.CerrarConexion();
        }
    }

    /**
     * Document-type rows from common.v_comprobante as a table model. The condition decides which
     * rows come back, so an empty condition result is possible and gives an empty model rather
     * than null.
     */
    public ListTableModel v_comprobante(IdSistema Id) {
        try {
            String tabla = "common.v_comprobante";
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            return con.EjecutaModelView(tabla, parameter);
        } catch (SQLException ex) {
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally{
            con.CerrarConexion();
        }

    }

    /**
     * ResultSet form of the common.v_comprobante rows.
     */
    public ResultSet v_comprobante_r(IdSistema Id){
        try {
            String tabla = "common.v_comprobante";
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            return con.ListarData(tabla, parameter);
        } catch (SQLException ex) {
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally{
            con.CerrarConexion();
        }
    }

    /**
     * Unlike most readers here, this one takes an IdIgv, so the filter comes from that type's
     * getCondicion. The view name is upper case, as written.
     */
    public ListTableModel V_IGV(IdIgv Id) {
        try {
            String tabla = "common.V_IGV";
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            return con.EjecutaModelView(tabla, parameter);
        } catch (SQLException ex) {
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally{
            con.CerrarConexion();
        }

    }

    /**
     * ResultSet form of common.V_IGV, also driven by an IdIgv condition.
     */
    public ResultSet V_IGV_R(IdIgv Id){
        try {
            String tabla = "common.V_IGV";
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            return con.ListarData(tabla, parameter);
        } catch (SQLException ex) {
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally{
            con.CerrarConexion();
        }
    }

    /**
     * Tax types from common.v_tipoimpuesto; only this ResultSet form exists in the class, and
     * there is no table-model variant.
     */
    public ResultSet v_tipoimpuesto_r(IdSistema Id){
        try {
            String tabla = "common.v_tipoimpuesto";
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            return con.ListarData(tabla, parameter);
        } catch (SQLException ex) {
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally{
            con.CerrarConexion();
        }
    }

    /**
     * Exchange-rate rows from common.V_TIPOCAMBIO as a table model; the later v_ListaTipoCambio
     * reads a separate view.
     */
    public ListTableModel V_TIPOCAMBIO(IdSistema Id) {
        try {
            String tabla = "common.V_TIPOCAMBIO";
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            return con.EjecutaModelView(tabla, parameter);
        } catch (SQLException ex) {
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally{
            con.CerrarConexion();
        }

    }

    /**
     * Series configuration from common.V_CONFIGSERIES, filtered through an IdSeries instead of an
     * IdSistema.
     */
    public ListTableModel V_CONFIGSERIES(IdSeries Id){
        try {
            String tabla = "common.V_CONFIGSERIES";
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            return con.EjecutaModelView(tabla, parameter);
        } catch (SQLException ex) {
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally{
            con.CerrarConexion();
        }
    }

    /**
     * ResultSet form of common.V_CONFIGSERIES with an IdSeries condition.
     */
    public ResultSet V_CONFIGSERIES_R(IdSeries Id){
        try {
            String tabla = "common.V_CONFIGSERIES";
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            return con.ListarData(tabla, parameter);
        } catch (SQLException ex) {
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally{
            con.CerrarConexion();
        }
    }

    /******************************* TELEFONO **********************************/

    public ListTableModel v_tipo_telefono(IdSistema Id){
        // Phone types from common.v_tipo_telefono as a table model.
        try {
            String tabla = "common.v_tipo_telefono";
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            return con.EjecutaModelView(tabla, parameter);
        } catch (SQLException ex) {
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally{
            con.CerrarConexion();
        }
    }

    /**
     * ResultSet form of the phone types.
     */
    public ResultSet v_tipo_telefono_r(IdSistema Id){
        try {
            String tabla = "common.v_tipo_telefono";
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            return con.ListarData(tabla, parameter);
        } catch (SQLException ex) {
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally{
            con.CerrarConexion();
        }
    }

    /**
     * Phone rows from common.v_telefono; only the table-model form is provided.
     */
    public ListTableModel v_telefono(IdSistema Id) {
        try {
            String tabla = "common.v_telefono";
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            return con.EjecutaModelView(tabla, parameter);
        } catch (SQLException ex) {
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally{
            con.CerrarConexion();
        }
    }

    /********************************* UBIGEO **********************************/

    public ListTableModel v_ubigeo(IdSistema Id) {
        // Location codes from common.v_ubigeo as a table model, filtered by the caller's
        // condition.
        try {
            String tabla = "common.v_ubigeo";
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            return con.EjecutaModelView(tabla, parameter);
        } catch (SQLException ex) {
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally{
            con.CerrarConexion();
        }
    }

    /**
     * Reads a separate view, common.v_ubigeo_provincia, so narrowing to a province is done by the
     * view together with the caller's condition, not by v_ubigeo.
     */
    public ListTableModel v_ubigeo_provincia(IdSistema Id) {
        try {
            String tabla = "common.v_ubigeo_provincia";
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            return con.EjecutaModelView(tabla, parameter);
        } catch (SQLException ex) {
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally{
            con.CerrarConexion();
        }
    }
   /************************** SUCURSALES **************************************/

    public ListTableModel v_sucursal(IdSistema Id){
        // Branch rows from common.v_sucursal as a table model.
        try {
            String tabla = "common.v_sucursal";
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            return con.EjecutaModelView(tabla, parameter);
        } catch (SQLException ex) {
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally {
            con.CerrarConexion();
        }
    }

    /**
     * ResultSet form of the branch list from common.v_sucursal.
     */
    public ResultSet v_sucursal_r(IdSistema Id){
        try {
            String tabla = "common.v_sucursal";
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            return con.ListarData(tabla, parameter);
        } catch (SQLException ex) {
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally {
            con.CerrarConexion();
        }
    }

    /********************************** FORMA PAGO **********************************/

    public ListTableModel v_formapago(IdSistema Id){
        // Payment methods from common.v_formapago as a table model.
        try {
            String tabla = "common.v_formapago";
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            return con.EjecutaModelView(tabla, parameter);
        } catch (SQLException ex) {
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally{
            con.CerrarConexion();
        }
    }

    /**
     * ResultSet form of the payment methods.
     */
    public ResultSet v_formapago_r(IdSistema Id){
        try {
            String tabla = "common.v_formapago";
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            return con.ListarData(tabla, parameter);
        } catch (SQLException ex) {
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally {
            con.CerrarConexion();
        }
    }

    /**
     * Reads from the CAJA schema instead of common, so this view lives outside the schema most
     * readers here use.
     */
    public ListTableModel V_CAJABANCO(IdSistema Id){
        try {
            String tabla = "CAJA.V_CAJABANCO";
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            return con.EjecutaModelView(tabla, parameter);
        } catch (SQLException ex) {
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally{
            con.CerrarConexion();
        }
    }

    /**
     * ResultSet form of CAJA.V_CAJABANCO.
     */
    public ResultSet V_CAJABANCO_R(IdSistema Id) {
        try {
            String tabla = "CAJA.V_CAJABANCO";
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            return con.ListarData(tabla, parameter);
        } catch (SQLException ex) {
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally{
            con.CerrarConexion();
        }
    }
    /** TARJETAS */

    public ListTableModel v_tarjeta(IdSistema Id){
        // Card rows from common.v_tarjeta as a table model.
        try {
            String tabla = "common.v_tarjeta";
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            return con.EjecutaModelView(tabla, parameter);
        } catch (SQLException ex) {
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally{
            con.CerrarConexion();
        }
    }

    /**
     * ResultSet form of common.v_tarjeta; v_lista_Tarjetas below reads another view.
     */
    public ResultSet v_tarjeta_r(IdSistema Id){
        try {
            String tabla = "common.v_tarjeta";
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            return con.ListarData(tabla, parameter);
        } catch (SQLException ex) {
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally {
            con.CerrarConexion();
        }
    }

    /**
     * Reads common.V_CONCEPTO. The later v_concepto method names common.v_concepto with different
     * letter case, and both exist side by side.
     */
    public ListTableModel V_CONCEPTO(IdSistema Id){
        try {
            String tabla = "common.V_CONCEPTO";
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            return con.EjecutaModelView(tabla, parameter);
        } catch (SQLException ex) {
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally{
            con.CerrarConexion();
        }
    }

    /**
     * Series list from common.V_SERIESLIST as a table model.
     */
    public ListTableModel V_SERIESLIST(IdSistema Id){
        try {
            String tabla = "common.V_SERIESLIST";
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            return con.EjecutaModelView(tabla, parameter);
        } catch (SQLException ex) {
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally{
            con.CerrarConexion();
        }
    }

    /**
     * Shift rows from common.v_turno as a table model.
     */
    public ListTableModel v_turno(IdSistema Id){
        try {
            String tabla = "common.v_turno";
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            return con.EjecutaModelView(tabla, parameter);
        } catch (SQLException ex) {
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally{
            con.CerrarConexion();
        }
    }

    /**
     * ResultSet form of the shift list.
     */
    public ResultSet v_turno_r(IdSistema Id){
        try {
            String tabla = "common.v_turno";
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            return con.ListarData(tabla, parameter);
        } catch (SQLException ex) {
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally {
            con.CerrarConexion();
        }
    }

    /***************************** MES ****************************************/

    public ListTableModel ListaMeses(IdSistema Id){
        // Reads the table common.tbl_mes directly rather than a view, still filtered by the
        // caller's condition.
        try {
            String tabla = "common.tbl_mes";
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            return con.EjecutaModelView(tabla, parameter);
        } catch (SQLException ex) {
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally{
            con.CerrarConexion();
        }
    }

    /**
     * ResultSet form of common.tbl_mes.
     */
    public ResultSet ListaMeses_r(IdSistema Id){
        try {
            String tabla = "common.tbl_mes";
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            return con.ListarData(tabla, parameter);
        } catch (SQLException ex) {
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally {
            con.CerrarConexion();
        }
    }

    /********************** EQUIPOS *****************************************/

    public ListTableModel V_EQUIPO(IdSistema Id){
        // Reads common.V_EQUIPO; v_equipo below reads common.v_equipo_lis, so the two methods
        // return different sources despite the similar names.
        try {
            String tabla = "common.V_EQUIPO";
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            return con.EjecutaModelView(tabla, parameter);
        } catch (SQLException ex) {
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally{
            con.CerrarConexion();
        }
    }

    /** LADO GRIFO */

    public ListTableModel v_lado(IdSistema Id){
        // Reads from the grifo schema rather than common, as a table model.
        try {
            String tabla = "grifo.v_lado";
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            return con.EjecutaModelView(tabla, parameter);
        } catch (SQLException ex) {
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        } finally{
            con.CerrarConexion();
        }
    }

    /**
     * ResultSet form of grifo.v_lado.
     */
    public ResultSet v_lado_r(IdSistema Id){
        try {
            String tabla = "grifo.v_lado";
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            return con.ListarData(tabla, parameter);
        } catch (SQLException ex) {
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally{
            con.CerrarConexion();
        }
    }

    /**
     * Company rows from common.v_empresa as a table model.
     */
    public ListTableModel v_empresa(IdSistema Id){
        try {
            String tabla = "common.v_empresa";
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            return con.EjecutaModelView(tabla, parameter);
        } catch (SQLException ex) {
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        } finally{
            con.CerrarConexion();
        }
    }

    /**
     * ResultSet form of common.v_empresa.
     */
    public ResultSet v_empresa_r(IdSistema Id){
        try {
            String tabla = "common.v_empresa";
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            return con.ListarData(tabla, parameter);
        } catch (SQLException ex) {
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        } finally{
            con.CerrarConexion();
        }
    }

    /**
     * Origin rows from common.v_origen as a table model; GrabarOrigen writes these records.
     */
    public ListTableModel v_origen(IdSistema Id) {
        try {
            String tabla = "common.v_origen";
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            return con.EjecutaModelView(tabla, parameter);
        } catch (SQLException ex) {
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally{
            con.CerrarConexion();
        }
    }

    /**
     * Reads common.v_lista_moneda, a view distinct from the common.v_moneda used by v_moneda.
     */
    public ListTableModel v_lista_moneda(IdSistema Id) {
        try {
            String tabla = "common.v_lista_moneda";
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            return con.EjecutaModelView(tabla, parameter);
        } catch (SQLException ex) {
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally{
            con.CerrarConexion();
        }
    }

    /**
     * Reads common.v_concepto in lower case, next to V_CONCEPTO above.
     */
    public ListTableModel v_concepto(IdSistema Id) {
        try {
            String tabla = "common.v_concepto";
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            return con.EjecutaModelView(tabla, parameter);
        } catch (SQLException ex) {
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally{
            con.CerrarConexion();
        }
    }

    /**
     * ResultSet form of common.v_concepto.
     */
    public ResultSet v_concepto_r(IdSistema Id){
        try {
            String tabla = "common.v_concepto";
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            return con.ListarData(tabla, parameter);
        } catch (SQLException ex) {
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally {
            con.CerrarConexion();
        }
    }

    /**
     * Despite the name, reads common.v_equipo_lis, not common.V_EQUIPO.
     */
    public ListTableModel v_equipo(IdSistema Id) {
        try {
            String tabla = "common.v_equipo_lis";
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            return con.EjecutaModelView(tabla, parameter);
        } catch (SQLException ex) {
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally{
            con.CerrarConexion();
        }
    }

    /**
     * Exchange-rate list from common.v_ListaTipoCambio as a table model.
     */
    public ListTableModel v_ListaTipoCambio(IdSistema Id){
        try {
            String tabla = "common.v_ListaTipoCambio";
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            return con.EjecutaModelView(tabla, parameter);
        } catch (SQLException ex) {
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally{
            con.CerrarConexion();
        }
    }

    /**
     * Card list from common.v_lista_Tarjetas as a table model.
     */
    public ListTableModel v_lista_Tarjetas(IdSistema Id){
        try {
            String tabla = "common.v_lista_Tarjetas";
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            return con.EjecutaModelView(tabla, parameter);
        } catch (SQLException ex) {
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally{
            con.CerrarConexion();
        }
    }

    /**
     * Operation list from common.v_lista_operacion as a table model.
     */
    public ListTableModel v_lista_operacion(IdSistema Id){
        try {
            String tabla = "common.v_lista_operacion";
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            return con.EjecutaModelView(tabla, parameter);
        } catch (SQLException ex) {
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally{
            con.CerrarConexion();
        }
    }

    /* INICIO SP */

    public Object[] GrabarDistrito(IdSistema Id){
        // res starts true and turns false only on a status other than "0", so the commit at the
        // end runs exactly when both the save and the audit reported "0".
        boolean res = true;
        // Holds the latest reply. On failure it is returned unchanged, so the caller sees the
        // status array of whichever call failed.
        String [] result = null;
        Object obj = null;
        String tabla = "common.ISP_DISTRITO";
        try {
            // Runs common.ISP_DISTRITO with the arguments that Id.grabarDistrito() builds; the
            // reply object is converted to strings below.
            obj = con.EjecutaProcedurePostgre(tabla, Id.grabarDistrito());
            if (obj != null) {
                result = format.ConvertToArray(obj);
            } else {result = new String[] {"I-00"};}
            // "0" in the first slot means success, and then a second slot must be present because
            // it is read as the saved record's code. Example: a reply converted to {"0","12"} sets
            // the code to "12", while {"1"} goes straight to the rollback branch.
            if(result[0].equals("0")){
                Id.setCodigo(result[1]);

                // getCadenaSql is read after the save call and before the audit call, so the audit
                // gets what the DataSet holds right after the save.
                Id.setCadena_sql(con.getCadenaSql());
                // The audit runs on the same connection. setCodigo and setCadena_sql have already
                // been called, so both values are on Id when toAuditoria builds its arguments.
                obj = con.EjecutaProcedurePostgre("common.spi_auditoria", Id.toAuditoria());
                if (obj != null) {
                    result = format.ConvertToArray(obj);
                } else {result = new String[] {"I-00"};}
                // An audit status of "0" keeps res true; any other status falls to the rollback
                // below.
                if(result[0].equals("0")){res = true;}
                else {
                    // If the audit fails, the save is rolled back with it, so this method never
                    // commits a record whose audit call did not report "0".
                    System.err.println("Reg [0]" + result[0]);
                    res = false;
                    con.rollback();
                    con.CerrarConexion();
                }
            }
             else {
                // The save itself failed. The status goes to standard error, the work is rolled
                // back and the connection closed, and result keeps the failing reply for the
                // caller.
                System.err.println("Reg [0]" + result[0]);
                res = false;
                con.rollback();
                con.CerrarConexion();
            }
            if (res) {
                // Commit happens only here, after both calls. The reply is then replaced by the
                // single element "Ok", so the saved code reaches the caller only through Id.
                con.commit();
                result = new String[] {"Ok"};
            }
        } catch (SQLException ex) {
            // On SQLException the caller gets the exception message as a one-element array. The
            // rollback and close run here, and the finally block closes again after this return.
            result = new String[] {ex.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return result;
        }
        finally{
            // Runs on every path, including those that already closed the connection above.
            con.CerrarConexion();
        }
        return result;
    }

    /**
     * Saves a sale type through common.spiu_tipoventa with the arguments from Id.toParam(), then
     * audits and commits in the same way as GrabarDistrito. It returns {"Ok"}, the failing status
     * array, {"I-00"} for a null reply, or an exception message.
     */
    public Object[] GrabarTipoVenta(IdSistema Id){
        boolean res = true;
        String [] result = null;
        Object obj = null;
        String tabla = "common.spiu_tipoventa";
        try {
            obj = con.EjecutaProcedurePostgre(tabla, Id.toParam());
            if (obj != null) {
                result = format.ConvertToArray(obj);
            } else {result = new String[] {"I-00"};}
            if(result[0].equals("0")){
                // The code is written into Id before the audit, so after a success the caller
                // reads the saved record's code from Id, not from the returned array.
                Id.setCodigo(result[1]);

                Id.setCadena_sql(con.getCadenaSql());
                obj = con.EjecutaProcedurePostgre("common.spi_auditoria", Id.toAuditoria());
                if (obj != null) {
                    result = format.ConvertToArray(obj);
                } else {result = new String[] {"I-00"};}
                if(result[0].equals("0")){res = true;}
                else {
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
                // Reached only when both procedure calls answered "0" in the first slot.
                con.commit();
                result = new String[] {"Ok"};
            }
        } catch (SQLException ex) {
            result = new String[] {ex.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return result;
        }
        finally{
            con.CerrarConexion();
        }
        return result;
    }

    /**
     * Saves a card through common.spiu_tarjeta with the arguments from IdCommon.toGrabarTarjeta(),
     * followed by the shared audit, commit and rollback steps.
     */
    public Object[] GrabarTarjeta(IdCommon Id) {
        boolean res = true;
        String[] result = null;
        Object obj = null;
        String tabla = "common.spiu_tarjeta";
        try {
            obj = con.EjecutaProcedurePostgre(tabla, Id.toGrabarTarjeta());
            if (obj != null) {
                result = format.ConvertToArray(obj);
            } else {result = new String[]{"I-00"};}
            // A "0" status needs a second element here too, because result[1] is read as the
            // card's code.
            if (result[0].equals("0")) {
                Id.setCodigo(result[1]);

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
                    // The rollback covers the card row as well as the failed audit, because
                    // nothing has been committed yet.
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
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return result;
        } finally {
            con.CerrarConexion();
        }
        return result;
    }

    /**
     * Saves a currency through common.spiu_moneda with Id.toMoneda(); the reply handling matches
     * the other save methods.
     */
    public Object[] GrabarMoneda(IdSistema Id){
        boolean res = true;
        String [] result = null;
        Object obj = null;
        String tabla = "common.spiu_moneda";
        try {
            obj = con.EjecutaProcedurePostgre(tabla, Id.toMoneda());
            if (obj != null) {
                result = format.ConvertToArray(obj);
            } else {result = new String[] {"I-00"};}
            if(result[0].equals("0")){
                Id.setCodigo(result[1]);

                Id.setCadena_sql(con.getCadenaSql());
                // Id.toAuditoria is built after the currency's code and the SQL string have been
                // stored on Id.
                obj = con.EjecutaProcedurePostgre("common.spi_auditoria", Id.toAuditoria());
                if (obj != null) {
                    result = format.ConvertToArray(obj);
                } else {result = new String[] {"I-00"};}
                if(result[0].equals("0")){res = true;}
                else {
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
                result = new String[] {"Ok"};
            }
        } catch (SQLException ex) {
            result = new String[] {ex.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return result;
        }
        finally{
            con.CerrarConexion();
        }
        return result;
    }

    /**
     * Saves an operation through common.spiu_operacion. It uses the same toParam() builder as
     * GrabarTipoVenta, so both procedures receive whatever argument list that builder produces.
     */
    public Object[] GrabarOperacion(IdSistema Id){
        boolean res = true;
        String [] result = null;
        Object obj = null;
        String tabla = "common.spiu_operacion";
        try {
            obj = con.EjecutaProcedurePostgre(tabla, Id.toParam());
            if (obj != null) {
                result = format.ConvertToArray(obj);
            } else {result = new String[] {"I-00"};}
            if(result[0].equals("0")){
                Id.setCodigo(result[1]);

                Id.setCadena_sql(con.getCadenaSql());
                obj = con.EjecutaProcedurePostgre("common.spi_auditoria", Id.toAuditoria());
                if (obj != null) {
                    result = format.ConvertToArray(obj);
                } else {result = new String[] {"I-00"};}
                if(result[0].equals("0")){res = true;}
                else {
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
                result = new String[] {"Ok"};
            }
        } catch (SQLException ex) {
            result = new String[] {ex.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return result;
        }
        finally{
            con.CerrarConexion();
        }
        return result;
    }

    /**
     * Saves a company through common.spiu_empresa with IdCommon.toGrabarEmpresa(), then audits and
     * commits only if both calls return "0".
     */
    public Object[] GrabarEmpresa(IdCommon Id){
        boolean res = true;
        String [] result = null;
        Object obj = null;
        String tabla = "common.spiu_empresa";
        try {
            obj = con.EjecutaProcedurePostgre(tabla, Id.toGrabarEmpresa());
            if (obj != null) {
                result = format.ConvertToArray(obj);
            } else {result = new String[] {"I-00"};}
            if(result[0].equals("0")){
                Id.setCodigo(result[1]);

                Id.setCadena_sql(con.getCadenaSql());
                obj = con.EjecutaProcedurePostgre("common.spi_auditoria", Id.toAuditoria());
                if (obj != null) {
                    result = format.ConvertToArray(obj);
                } else {result = new String[] {"I-00"};}
                if(result[0].equals("0")){res = true;}
                else {
                    System.err.println("Reg [0]" + result[0]);
                    res = false;
                    con.rollback();
                    con.CerrarConexion();
                }
            }
             else {
                // This branch handles a failed save or a null reply, which {"I-00"} stands for;
                // either way nothing is committed.
                System.err.println("Reg [0]" + result[0]);
                res = false;
                con.rollback();
                con.CerrarConexion();
            }
            if (res) {
                con.commit();
                result = new String[] {"Ok"};
            }
        } catch (SQLException ex) {
            result = new String[] {ex.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return result;
        }
        finally{
            con.CerrarConexion();
        }
        return result;
    }

    /**
     * Saves a branch through common.spiu_sucursal with IdCommon.toGrabarSucursal(), following the
     * same save, audit and commit order.
     */
    public Object[] GrabarSucursal(IdCommon Id){
        boolean res = true;
        String [] result = null;
        Object obj = null;
        String tabla = "common.spiu_sucursal";
        try {
            obj = con.EjecutaProcedurePostgre(tabla, Id.toGrabarSucursal());
            if (obj != null) {
                result = format.ConvertToArray(obj);
            } else {result = new String[] {"I-00"};}
            if(result[0].equals("0")){
                // The branch's new code comes from the second reply slot and stays on Id for the
                // caller after "Ok" is returned.
                Id.setCodigo(result[1]);

                Id.setCadena_sql(con.getCadenaSql());
                obj = con.EjecutaProcedurePostgre("common.spi_auditoria", Id.toAuditoria());
                if (obj != null) {
                    result = format.ConvertToArray(obj);
                } else {result = new String[] {"I-00"};}
                if(result[0].equals("0")){res = true;}
                else {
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
                result = new String[] {"Ok"};
            }
        } catch (SQLException ex) {
            result = new String[] {ex.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return result;
        }
        finally{
            con.CerrarConexion();
        }
        return result;
    }

    /**
     * Runs common.ISP_ACTUALIZARCORRELATIVO with IdCommon.ActualizarSerie() to update a series
     * counter. The reply rules are the same as for saves, so a "0" reply still needs a second
     * element, which becomes Id's code, and the update is audited before the commit.
     */
    public Object[] ActualizarSeries(IdCommon Id){
        boolean res = true;
        String [] result = null;
        Object obj = null;
        String tabla = "common.ISP_ACTUALIZARCORRELATIVO";
        try {
            obj = con.EjecutaProcedurePostgre(tabla, Id.ActualizarSerie());
            if (obj != null) {
                result = format.ConvertToArray(obj);
            } else {result = new String[] {"I-00"};}
            if(result[0].equals("0")){
                Id.setCodigo(result[1]);

                Id.setCadena_sql(con.getCadenaSql());
                obj = con.EjecutaProcedurePostgre("common.spi_auditoria", Id.toAuditoria());
                if (obj != null) {
                    result = format.ConvertToArray(obj);
                } else {result = new String[] {"I-00"};}
                if(result[0].equals("0")){res = true;}
                else {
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
                result = new String[] {"Ok"};
            }
        } catch (SQLException ex) {
            result = new String[] {ex.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return result;
        }
        finally{
            con.CerrarConexion();
        }
        return result;
    }

    /**
     * Saves equipment through common.spiu_equipo with IdCommon.toGrabarEquipo(); the result array
     * follows the same four outcomes as the other save methods.
     */
    public Object[] GrabarEquipo(IdCommon Id){
        boolean res = true;
        String [] result = null;
        Object obj = null;
        String tabla = "common.spiu_equipo";
        try {
            obj = con.EjecutaProcedurePostgre(tabla, Id.toGrabarEquipo());
            if (obj != null) {
                result = format.ConvertToArray(obj);
            } else {result = new String[] {"I-00"};}
            if(result[0].equals("0")){
                Id.setCodigo(result[1]);

                Id.setCadena_sql(con.getCadenaSql());
                obj = con.EjecutaProcedurePostgre("common.spi_auditoria", Id.toAuditoria());
                if (obj != null) {
                    result = format.ConvertToArray(obj);
                } else {result = new String[] {"I-00"};}
                if(result[0].equals("0")){res = true;}
                else {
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
                result = new String[] {"Ok"};
            }
        } catch (SQLException ex) {
            result = new String[] {ex.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return result;
        }
        finally{
            con.CerrarConexion();
        }
        return result;
    }

    /**
     * Saves an origin through common.spiu_origen with IdCommon.toGrabarOrigen().
     */
    public Object[] GrabarOrigen(IdCommon Id){
        boolean res = true;
        String [] result = null;
        Object obj = null;
        String tabla = "common.spiu_origen";
        try {
            obj = con.EjecutaProcedurePostgre(tabla, Id.toGrabarOrigen());
            if (obj != null) {
                result = format.ConvertToArray(obj);
            } else {result = new String[] {"I-00"};}
            if(result[0].equals("0")){
                Id.setCodigo(result[1]);

                Id.setCadena_sql(con.getCadenaSql());
                obj = con.EjecutaProcedurePostgre("common.spi_auditoria", Id.toAuditoria());
                if (obj != null) {
                    result = format.ConvertToArray(obj);
                } else {result = new String[] {"I-00"};}
                if(result[0].equals("0")){res = true;}
                else {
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
                result = new String[] {"Ok"};
            }
        } catch (SQLException ex) {
            result = new String[] {ex.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return result;
        }
        finally{
            con.CerrarConexion();
        }
        return result;
    }

    /**
     * Saves a concept through common.spiu_concepto with IdCommon.toGrabarConcepto().
     */
    public Object[] GrabarConcepto(IdCommon Id){
        boolean res = true;
        String [] result = null;
        Object obj = null;
        String tabla = "common.spiu_concepto";
        try {
            obj = con.EjecutaProcedurePostgre(tabla, Id.toGrabarConcepto());
            if (obj != null) {
                result = format.ConvertToArray(obj);
            } else {result = new String[] {"I-00"};}
            if(result[0].equals("0")){
                Id.setCodigo(result[1]);

                Id.setCadena_sql(con.getCadenaSql());
                obj = con.EjecutaProcedurePostgre("common.spi_auditoria", Id.toAuditoria());
                if (obj != null) {
                    result = format.ConvertToArray(obj);
                } else {result = new String[] {"I-00"};}
                if(result[0].equals("0")){res = true;}
                else {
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
                result = new String[] {"Ok"};
            }
        } catch (SQLException ex) {
            result = new String[] {ex.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return result;
        }
        finally{
            con.CerrarConexion();
        }
        return result;
    }

    /**
     * Saves a single exchange rate through common.spiu_tipocambio with
     * IdCommon.toGrabarTipoCambio(), as built from the fields already set on Id.
     */
    public Object[] GrabarTipoCambio(IdCommon Id){
        boolean res = true;
        String [] result = null;
        Object obj = null;
        String tabla = "common.spiu_tipocambio";
        try {
            obj = con.EjecutaProcedurePostgre(tabla, Id.toGrabarTipoCambio());
            if (obj != null) {
                result = format.ConvertToArray(obj);
            } else {result = new String[] {"I-00"};}
            if(result[0].equals("0")){
                Id.setCodigo(result[1]);

                Id.setCadena_sql(con.getCadenaSql());
                obj = con.EjecutaProcedurePostgre("common.spi_auditoria", Id.toAuditoria());
                if (obj != null) {
                    result = format.ConvertToArray(obj);
                } else {result = new String[] {"I-00"};}
                if(result[0].equals("0")){res = true;}
                else {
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
                result = new String[] {"Ok"};
            }
        } catch (SQLException ex) {
            result = new String[] {ex.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return result;
        }
        finally{
            con.CerrarConexion();
        }
        return result;
    }

    /**
     * Saves one exchange rate per row of Id.getModelo() through common.spiu_tipocambiosunat,
     * auditing each row. Everything is committed together once all rows succeed, and the first
     * failing row rolls back the whole call.
     */
    public Object[] GrabarTipoCambioSunat(IdCommon Id){
        boolean res = true;
        String [] result = null;
        Object obj = null;
        String tabla = "common.spiu_tipocambiosunat";
        try {
            // Begin is called here and in no other save method of this class. Every row then runs
            // on the same connection until the single commit after the loop.
            con.Begin();
            // Each row holds the day in column 0, the buy rate in column 1 and the sell rate in
            // column 2. With an empty model the loop never runs: res stays true, the commit runs
            // and {"Ok"} is returned.
            for (int i = 0; i < Id.getModelo().getRowCount(); i++) {
                // The month is zero-padded to two digits, while the day is used as the cell text
                // without padding. For example, day 7 with month 4 gives "7/04/" followed by the
                // year.
                String mes   = String.format("%02d", Integer.valueOf(Id.getId_mes()));
                String dia   = Id.getModelo().getValueAt(i, 0).toString();
                String anio  = String.valueOf(Id.getAnio());
                String fecha = dia + "/" + mes + "/" + anio;
                // A new IdCommon for each row keeps one row's values from carrying into the next.
                // Code "1", state 1, id 1 and the non-default flag are fixed, and only op is
                // copied from Id.
                IdCommon IdC = new IdCommon();
                IdC.setOp(Id.getOp());
                IdC.setCodigo("1");
                IdC.setIdEstado(1);
                IdC.setId(1);                
                // Double.parseDouble throws NumberFormatException for a non-numeric cell. Only
                // SQLException is caught below, so that exception leaves the method with nothing
                // but the finally block's close.
                IdC.setCompra(Double.parseDouble(Id.getModelo().getValueAt(i, 1).toString()));
                IdC.setVenta(Double.parseDouble(Id.getModelo().getValueAt(i, 2).toString()));
                // The market value takes column 2, the same cell as the sell rate, converted
                // through double into a BigDecimal.
                IdC.setMercado(new BigDecimal(Double.parseDouble(Id.getModelo().getValueAt(i, 2).toString())));
                IdC.setPredeterminado(false);
                IdC.setFecha(fecha);
                // Uses the row object's toGrabarTipoCambio arguments with the SUNAT procedure, not
                // the common.spiu_tipocambio procedure that GrabarTipoCambio calls.
                obj = con.EjecutaProcedurePostgre(tabla, IdC.toGrabarTipoCambio());
                if (obj != null) {result = format.ConvertToArray(obj);
                } else {result = new String[] {"I-00"};}
                if(result[0].equals("0")){
                    // The row's returned code is written onto the outer Id, and the audit is built
                    // from Id rather than IdC, so each audit carries that row's code and SQL
                    // string.
                    Id.setCodigo(result[1]);

                    Id.setCadena_sql(con.getCadenaSql());
                    obj = con.EjecutaProcedurePostgre("common.spi_auditoria", Id.toAuditoria());
                    if (obj != null) {result = format.ConvertToArray(obj);
                    } else {result = new String[] {"I-00"};}
                    if(result[0].equals("0")){res = true;}
                    else {
                        System.err.println("Reg [0]" + result[0]);
                        // A failed audit rolls back, closes and breaks out of the loop. Earlier
                        // rows in this call are undone with it, later rows are not attempted, and
                        // result keeps the failing reply.
                        res = false; con.rollback(); con.CerrarConexion(); break;
                    }
                }else {
                    System.err.println("Reg [0]" + result[0]);
                    // A failed row save ends the loop the same way, so at most one failing reply
                    // is returned, from the first row that failed.
                    res = false; con.rollback(); con.CerrarConexion(); break;
                }
            }
            // Reached with res true only when every row and every audit answered "0"; then the
            // single commit covers all rows.
            if (res) {
                con.commit();
                result = new String[] {"Ok"};
            }
        } catch (SQLException ex) {
            // A database error in any row returns the message and rolls back all rows written so
            // far in this call.
            result = new String[] {ex.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return result;
        }
        finally{
            con.CerrarConexion();
        }
        return result;
    }

    /**
     * Document-type list from common.v_listacomprobante as a table model, separate from
     * common.v_comprobante.
     */
    public ListTableModel v_listacomprobante(IdSistema Id){
        try {
            String tabla = "common.v_listacomprobante";
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            return con.EjecutaModelView(tabla, parameter);
        } catch (SQLException ex) {
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally{
            con.CerrarConexion();
        }
    }

    /**
     * Saves a document type through common.spiu_comprobante with the arguments from
     * IdSistema.Comprobante(), then audits and commits like the other save methods.
     */
    public Object[] GrabarComprobante(IdSistema Id){
        boolean res = true;
        String [] result = null;
        Object obj = null;
        String tabla = "common.spiu_comprobante";
        try {
            obj = con.EjecutaProcedurePostgre(tabla, Id.Comprobante());
            if (obj != null) {
                result = format.ConvertToArray(obj);
            } else {result = new String[] {"I-00"};}
            if(result[0].equals("0")){
                Id.setCodigo(result[1]);

                Id.setCadena_sql(con.getCadenaSql());
                obj = con.EjecutaProcedurePostgre("common.spi_auditoria", Id.toAuditoria());
                if (obj != null) {
                    result = format.ConvertToArray(obj);
                } else {result = new String[] {"I-00"};}
                if(result[0].equals("0")){res = true;}
                else {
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
                result = new String[] {"Ok"};
            }
        } catch (SQLException ex) {
            result = new String[] {ex.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return result;
        }
        finally{
            con.CerrarConexion();
        }
        return result;
    }

    /**
     * Saves a state record through common.spiu_estado with IdCommon.toGrabarEstado().
     */
    public Object[] GrabarEstado(IdCommon Id){
        boolean res = true;
        String [] result = null;
        Object obj = null;
        String tabla = "common.spiu_estado";
        try {
            obj = con.EjecutaProcedurePostgre(tabla, Id.toGrabarEstado());
            if (obj != null) {
                result = format.ConvertToArray(obj);
            } else {result = new String[] {"I-00"};}
            if(result[0].equals("0")){
                Id.setCodigo(result[1]);

                Id.setCadena_sql(con.getCadenaSql());
                obj = con.EjecutaProcedurePostgre("common.spi_auditoria", Id.toAuditoria());
                if (obj != null) {
                    result = format.ConvertToArray(obj);
                } else {result = new String[] {"I-00"};}
                if(result[0].equals("0")){res = true;}
                else {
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
                result = new String[] {"Ok"};
            }
        } catch (SQLException ex) {
            result = new String[] {ex.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return result;
        }
        finally{
            con.CerrarConexion();
        }
        return result;
    }

    /**
     * Saves series configuration through common.spiu_configserie with
     * IdCommon.toGrabarConfigSeries(); the configuration's code ends up on Id on success.
     */
    public Object[] GrabarConfigSeries(IdCommon Id){
        boolean res = true;
        String [] result = null;
        Object obj = null;
        String tabla = "common.spiu_configserie";
        try {
            obj = con.EjecutaProcedurePostgre(tabla, Id.toGrabarConfigSeries());
            if (obj != null) {
                result = format.ConvertToArray(obj);
            } else {result = new String[] {"I-00"};}
            if(result[0].equals("0")){
                Id.setCodigo(result[1]);
                Id.setCadena_sql(con.getCadenaSql());
                obj = con.EjecutaProcedurePostgre("common.spi_auditoria", Id.toAuditoria());
                if (obj != null) {
                    result = format.ConvertToArray(obj);
                } else {result = new String[] {"I-00"};}
                if(result[0].equals("0")){res = true;}
                else {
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
                result = new String[] {"Ok"};
            }
        } catch (SQLException ex) {
            result = new String[] {ex.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return result;
        }
        finally{
            con.CerrarConexion();
        }
        return result;
    }

    /**
     * Logs a state change through common.ISP_LOGESTADO with IdCommon.LogEstado(). Even this log
     * entry is followed by an audit call, and it is committed only if both return "0".
     */
    public Object[] LogEstado(IdCommon Id){
        boolean res = true;
        String [] result = null;
        Object obj = null;
        String tabla = "common.ISP_LOGESTADO";
        try {
            obj = con.EjecutaProcedurePostgre(tabla, Id.LogEstado());
            if (obj != null) {
                result = format.ConvertToArray(obj);
            } else {result = new String[] {"I-00"};}
            if(result[0].equals("0")){
                Id.setCodigo(result[1]);
                Id.setCadena_sql(con.getCadenaSql());
                obj = con.EjecutaProcedurePostgre("common.spi_auditoria", Id.toAuditoria());
                if (obj != null) {
                    result = format.ConvertToArray(obj);
                } else {result = new String[] {"I-00"};}
                if(result[0].equals("0")){res = true;}
                else {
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
                result = new String[] {"Ok"};
            }
        } catch (SQLException ex) {
            result = new String[] {ex.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return result;
        }
        finally{
            con.CerrarConexion();
        }
        return result;
    }
	
    /**
     * Transaction rows from common.v_transaccion as a table model.
     */
    public ListTableModel v_transaccion(IdSistema Id){
        try {
            String tabla = "common.v_transaccion";
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            return con.EjecutaModelView(tabla, parameter);
        } catch (SQLException ex) {
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally{
            con.CerrarConexion();
        }
    }

    /**
     * ResultSet form of common.v_transaccion.
     */
    public ResultSet v_transaccion_r(IdSistema Id){
        try {
            String tabla = "common.v_transaccion";
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            return con.ListarData(tabla, parameter);
        } catch (SQLException ex) {
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally{
            con.CerrarConexion();
        }
    }
    
    /**
     * Series configuration list from common.v_listaconfigseries as a table model.
     */
    public ListTableModel v_listaconfigseries(IdSistema Id){
        try {
            String tabla = "common.v_listaconfigseries";
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            return con.EjecutaModelView(tabla, parameter);
        } catch (SQLException ex) {
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally{
            con.CerrarConexion();
        }
    }

    /**
     * ResultSet form of common.v_listaconfigseries.
     */
    public ResultSet v_listaconfigseries_r(IdSistema Id){
        try {
            String tabla = "common.v_listaconfigseries";
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            return con.ListarData(tabla, parameter);
        } catch (SQLException ex) {
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally{
            con.CerrarConexion();
        }
    }

    /**
     * Reads the weekday table in the VENTAS schema and returns only a ResultSet, even though the
     * name has no _r suffix.
     */
    public ResultSet v_diassemana(IdSistema Id){
        try {
            String tabla = " VENTAS.TBL_DIASEMANA";
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            return con.ListarData(tabla, parameter);
        } catch (SQLException ex) {
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally{
            con.CerrarConexion();
        }
    }

    /**
     * Returns a ResultSet from the VENTAS schema table of objective types, although the upper-case
     * name looks like the table-model readers.
     */
    public ResultSet V_TIPOOBJETIVO(IdSistema Id){
        try {
            String tabla = " VENTAS.TBL_TIPOOBJETIVO";
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            return con.ListarData(tabla, parameter);
        } catch (SQLException ex) {
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally{
            con.CerrarConexion();
        }
    }

    /**
     * Period table from the VENTAS schema, returned as a ResultSet and filtered by the caller's
     * condition.
     */
    public ResultSet V_PERIODO(IdSistema Id){
        try {
            String tabla = " VENTAS.TBL_PERIODO";
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            return con.ListarData(tabla, parameter);
        } catch (SQLException ex) {
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally{
            con.CerrarConexion();
        }
    }

    /**
     * Priority rows from common.v_prioridad as a ResultSet.
     */
    public ResultSet V_PRIORIDAD_R(IdSistema Id){
        try {
            String tabla = " common.v_prioridad";
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            return con.ListarData(tabla, parameter);
        } catch (SQLException ex) {
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally{
            con.CerrarConexion();
        }
    }

    /**
     * Report rows from common.v_reportes as a ResultSet; the caller's condition selects which
     * reports come back.
     */
    public ResultSet v_reportes(IdSistema Id){
        try {
            String tabla = " common.v_reportes";
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            return con.ListarData(tabla, parameter);
        } catch (SQLException ex) {
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally{
            con.CerrarConexion();
        }
    }

    /**
     * Reads from the PLANILLAS schema, outside common, and returns identity-document types as a
     * ResultSet.
     */
    public ResultSet V_TIPDOCIDENTIDAD_R(IdSistema Id){
        try {
            String tabla = "PLANILLAS.V_TIPDOCIDENTIDAD";
            Object [] parameter = new Object[1];
            parameter[0] = Id.getCondicion();
            return con.ListarData(tabla, parameter);
        } catch (SQLException ex) {
            Logger.getLogger(DataCommon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally{
            con.CerrarConexion();
        }
    }
}
