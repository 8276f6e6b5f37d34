/*
 * Carries the header, one detail line and one series row of a sales document in one mutable
 * object, and builds five positional arrays from these fields plus inherited getOp, getCodigo,
 * getDescripcion, getId_sucursal, getId_estado and getId_usuario values. Callers set the fields
 * for the row at hand and then call the matching array method; nothing resets fields between
 * calls, so a value not set again for the next row keeps its previous one. The detail and series
 * arrays share id_almacen and item, and SeriePreventa uses id_cotizapreventa where the others use
 * id_facturacion.
 */
package syronor.ident.ventas;

import java.math.BigDecimal;

import javax.swing.table.TableModel;

import sistema.IdSistema;

/** Comprobante de venta (nota de crédito o de débito), su detalle y sus series. */
public class IdFacturacion extends IdSistema {

    private String fecha_venta;
    private String glosa;
    private String id_motivoNotaCredito;
    /**
     * pendiente, op_cred and the two table models are held for callers and appear in no array
     * built here.
     */
    private boolean pendiente;
    private int op_cred;
    private TableModel modelMov;
    private TableModel modelSeries;
    private Integer id_facturacion;
    private Integer id_cotizapreventa;
    /**
     * Primitive, so an unset item goes out as 0, whereas the Integer ids beside it go out as null.
     */
    private int item;
    private BigDecimal cantidad;
    private Integer id_almacen;
    private String id_producto;
    private Integer id_unimed;
    /**
     * id_listaprecios and listaPrecio are separate values, sent at indices 8 and 15 of
     * toDetallefactura.
     */
    private Integer id_listaprecios;
    private BigDecimal precio;
    private BigDecimal importe;
    private BigDecimal imp_dscto;
    private BigDecimal imp_igv;
    private BigDecimal puntos;
    private String descripcion_linea;
    private Integer listaPrecio;
    private Integer id_unidadventa;
    private Integer id_serieventa;
    private Integer id_serie;
    private String observaciones;

    public String getFecha_venta() {
        return fecha_venta;
    }

    public void setFecha_venta(String fecha_venta) {
        this.fecha_venta = fecha_venta;
    }

    public String getGlosa() {
        return glosa;
    }

    public void setGlosa(String glosa) {
        this.glosa = glosa;
    }

    public String getId_motivoNotaCredito() {
        return id_motivoNotaCredito;
    }

    public void setId_motivoNotaCredito(String id_motivoNotaCredito) {
        this.id_motivoNotaCredito = id_motivoNotaCredito;
    }

    public boolean isPendiente() {
        return pendiente;
    }

    public void setPendiente(boolean pendiente) {
        this.pendiente = pendiente;
    }

    public int getOp_cred() {
        return op_cred;
    }

    public void setOp_cred(int op_cred) {
        this.op_cred = op_cred;
    }

    public TableModel getModelMov() {
        return modelMov;
    }

    public void setModelMov(TableModel modelMov) {
        this.modelMov = modelMov;
    }

    public TableModel getModelSeries() {
        return modelSeries;
    }

    public void setModelSeries(TableModel modelSeries) {
        this.modelSeries = modelSeries;
    }

    public void setId_facturacion(Integer id_facturacion) {
        this.id_facturacion = id_facturacion;
    }

    public void setId_cotizapreventa(Integer id_cotizapreventa) {
        this.id_cotizapreventa = id_cotizapreventa;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = cantidad;
    }

    public void setId_almacen(Integer id_almacen) {
        this.id_almacen = id_almacen;
    }

    public void setId_producto(String id_producto) {
        this.id_producto = id_producto;
    }

    public void setId_unimed(Integer id_unimed) {
        this.id_unimed = id_unimed;
    }

    public void setId_listaprecios(Integer id_listaprecios) {
        this.id_listaprecios = id_listaprecios;
    }

    public void setPrecio(BigDecimal precio) {
        this.precio = precio;
    }

    public void setImporte(BigDecimal importe) {
        this.importe = importe;
    }

    public void setImp_dscto(BigDecimal imp_dscto) {
        this.imp_dscto = imp_dscto;
    }

    public void setImp_igv(BigDecimal imp_igv) {
        this.imp_igv = imp_igv;
    }

    public void setPuntos(BigDecimal puntos) {
        this.puntos = puntos;
    }

    public void setDescripcion_linea(String descripcion_linea) {
        this.descripcion_linea = descripcion_linea;
    }

    public void setListaPrecio(Integer listaPrecio) {
        this.listaPrecio = listaPrecio;
    }

    public void setId_unidadventa(Integer id_unidadventa) {
        this.id_unidadventa = id_unidadventa;
    }

    public void setId_serieventa(Integer id_serieventa) {
        this.id_serieventa = id_serieventa;
    }

    public void setId_serie(Integer id_serie) {
        this.id_serie = id_serie;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    /** ventas.ISP_NOTACREDITO, ventas.ISP_NOTADEBITO */
    public Object[] toGrabarNC() {
        // Nine elements; besides the inherited values it uses only fecha_venta,
        // id_motivoNotaCredito and glosa, with the motive placed before glosa.
        return new Object[]{getOp(), getCodigo(), getDescripcion(), fecha_venta, id_motivoNotaCredito, glosa,
            getId_sucursal(), getId_estado(), getId_usuario()};
    }

    /** VENTAS.SPI_DETFACTURACION */
    public Object[] toDetallefactura() {
        // Eighteen elements ending with getId_estado and carrying no getId_usuario value; item
        // sits at index 3.
        return new Object[]{getOp(), id_facturacion, getId_sucursal(), item, cantidad, id_almacen, id_producto,
            id_unimed, id_listaprecios, precio, importe, imp_dscto, imp_igv, puntos, descripcion_linea, listaPrecio,
            id_unidadventa, getId_estado()};
    }

    /** almacen.isp_serieventa_nc */
    public Object[] SerieVentaNC() {
        // Twelve elements: the same sequence as SerieVenta with id_motivoNotaCredito inserted
        // after observaciones, so getId_estado and getId_usuario move to indices 10 and 11.
        return new Object[]{getOp(), id_serieventa, getId_sucursal(), id_facturacion, id_almacen, id_serie, item,
            fecha_venta, observaciones, id_motivoNotaCredito, getId_estado(), getId_usuario()};
    }

    /** almacen.isp_serieventa */
    public Object[] SerieVenta() {
        // Eleven elements: getOp, id_serieventa, branch, id_facturacion, id_almacen, id_serie,
        // item, fecha_venta, observaciones, getId_estado, getId_usuario.
        return new Object[]{getOp(), id_serieventa, getId_sucursal(), id_facturacion, id_almacen, id_serie, item,
            fecha_venta, observaciones, getId_estado(), getId_usuario()};
    }

    /** almacen.isp_seriecotizacionpreventa */
    public Object[] SeriePreventa() {
        // Ten elements: id_cotizapreventa takes index 3 in place of id_facturacion and fecha_venta
        // is left out, so observaciones moves up to index 7.
        return new Object[]{getOp(), id_serieventa, getId_sucursal(), id_cotizapreventa, id_almacen, id_serie, item,
            observaciones, getId_estado(), getId_usuario()};
    }
}
