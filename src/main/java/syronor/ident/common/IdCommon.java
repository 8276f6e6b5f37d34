/*
 * Setters load the fields of one record onto an instance, and each builder copies the inherited
 * getOp(), getCodigo(), getDescripcion() and getId_estado() values, plus any fields that record
 * needs, into a new positional Object array. Seven builders share the same four-element shape.
 * ActualizarSerie, toGrabarTipoCambio, toGrabarConfigSeries and LogEstado add their own values.
 * Nothing is validated, so unset fields go out as their Java defaults: 0, 0.0, false or null.
 */
package syronor.ident.common;

import java.math.BigDecimal;

import sistema.IdSistema;

/**
 * The records of the common schema: card, company, branch, equipment, origin, concept, state,
 * series, exchange rate and the state log.
 */
public class IdCommon extends IdSistema {

    /**
     * Sent only by toGrabarTipoCambio, in the third slot where the other builders put
     * getDescripcion().
     */
    private int id;
    private int id_mes;
    private String fecha;
    /**
     * compra and venta are primitives, so an unset rate goes out as 0.0. mercado is a BigDecimal
     * and goes out as null when unset.
     */
    private double compra;
    private double venta;
    private BigDecimal mercado;
    private boolean predeterminado;
    /**
     * serie is read by both ActualizarSerie and toGrabarConfigSeries, so setting it for one also
     * changes what the other sends from the same instance.
     */
    private String serie;
    private int correlativo;

    public void setId(int id) {
        this.id = id;
    }

    public int getId_mes() {
        return id_mes;
    }

    public void setId_mes(int id_mes) {
        this.id_mes = id_mes;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public void setCompra(double compra) {
        this.compra = compra;
    }

    public void setVenta(double venta) {
        this.venta = venta;
    }

    public void setMercado(BigDecimal mercado) {
        this.mercado = mercado;
    }

    public void setPredeterminado(boolean predeterminado) {
        this.predeterminado = predeterminado;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public void setCorrelativo(int correlativo) {
        this.correlativo = correlativo;
    }

    /** common.spiu_tarjeta */
    public Object[] toGrabarTarjeta() {
        return new Object[]{getOp(), getCodigo(), getDescripcion(), getId_estado()};
    }

    /** common.spiu_empresa */
    public Object[] toGrabarEmpresa() {
        return new Object[]{getOp(), getCodigo(), getDescripcion(), getId_estado()};
    }

    /** common.spiu_sucursal */
    public Object[] toGrabarSucursal() {
        return new Object[]{getOp(), getCodigo(), getDescripcion(), getId_estado()};
    }

    /** common.ISP_ACTUALIZARCORRELATIVO */
    public Object[] ActualizarSerie() {
        // correlativo is an int, so an unset value goes out as 0, between serie and estado.
        return new Object[]{getOp(), getCodigo(), getDescripcion(), serie, correlativo, getId_estado()};
    }

    /** common.spiu_equipo */
    public Object[] toGrabarEquipo() {
        return new Object[]{getOp(), getCodigo(), getDescripcion(), getId_estado()};
    }

    /** common.spiu_origen */
    public Object[] toGrabarOrigen() {
        return new Object[]{getOp(), getCodigo(), getDescripcion(), getId_estado()};
    }

    /** common.spiu_concepto */
    public Object[] toGrabarConcepto() {
        return new Object[]{getOp(), getCodigo(), getDescripcion(), getId_estado()};
    }

    /** common.spiu_tipocambio and common.spiu_tipocambiosunat */
    public Object[] toGrabarTipoCambio() {
        // Nine elements and no descripcion: op, codigo, id, compra, venta, mercado,
        // predeterminado, fecha, estado. fecha is passed as the raw String, unparsed.
        return new Object[]{getOp(), getCodigo(), id, compra, venta, mercado, predeterminado, fecha, getId_estado()};
    }

    /** common.spiu_estado */
    public Object[] toGrabarEstado() {
        return new Object[]{getOp(), getCodigo(), getDescripcion(), getId_estado()};
    }

    /** common.spiu_configserie */
    public Object[] toGrabarConfigSeries() {
        return new Object[]{getOp(), getCodigo(), getDescripcion(), serie, getId_estado()};
    }

    /** common.ISP_LOGESTADO */
    public Object[] LogEstado() {
        // LogEstado is the only builder here that appends getId_usuario().
        return new Object[]{getOp(), getCodigo(), getDescripcion(), getId_estado(), getId_usuario()};
    }
}
