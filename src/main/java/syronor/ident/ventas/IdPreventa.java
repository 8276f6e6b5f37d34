/*
 * Holds a pre-sale header linked to a credit application plus one detail line, and builds two
 * positional arrays from them and inherited getOp, getCodigo, getId_sucursal and getId_estado
 * values. tipo_documento is the only field sent in both arrays, so whatever it holds when a line
 * is built is what that line sends. Callers fill the fields of each line and call Detalle again;
 * fields not set anew keep the previous line's values.
 */
package syronor.ident.ventas;

import java.math.BigDecimal;

import sistema.IdSistema;

/** Preventa (cotización) de una solicitud de crédito y su detalle. */
public class IdPreventa extends IdSistema {

    private String id_cliente;
    private Long id_direccion;
    private String tipo_documento;
    /**
     * Sent next to sucursal_solitud_credito_id at indices 6 and 7 of GrabarPreventaSolicitud;
     * either left unset goes out as null.
     */
    private Long solitud_credito_id;
    private Long sucursal_solitud_credito_id;
    private Integer id_cotizapreventa;
    /**
     * Unlike the int item of IdFacturacion this is an Integer, so a line sent without setting it
     * carries null, not 0.
     */
    private Integer item;
    private BigDecimal cantidad;
    private BigDecimal precio;
    private BigDecimal imp_dscto;
    private BigDecimal imp_igv;
    private BigDecimal imp_total;
    private String descripcion_linea;
    private String id_producto;
    private Integer id_unimed;
    private Integer id_listaprecios;
    /**
     * listaPrecio and id_listaprecios are separate values, sent at indices 13 and 12 of Detalle.
     */
    private Integer listaPrecio;
    private Integer id_almacen;
    private Integer id_unimedventa;
    private BigDecimal ancho;
    private BigDecimal largo;
    /**
     * Boolean wrapper: unset it is sent as null, while modotexto, a primitive, is sent as false.
     */
    private Boolean sujeto_percepcion;
    private BigDecimal imp_percepcion;
    private BigDecimal porcent_percep;
    /**
     * Sent as given; nothing here derives it from precio, imp_percepcion or porcent_percep.
     */
    private BigDecimal precio_sinpercepcion;
    private boolean modotexto;
    private String tipo;
    private String observaciones;
    private Long id_retazo;

    public void setId_cliente(String id_cliente) {
        this.id_cliente = id_cliente;
    }

    public void setId_direccion(Long id_direccion) {
        this.id_direccion = id_direccion;
    }

    public String getTipo_documento() {
        return tipo_documento;
    }

    public void setTipo_documento(String tipo_documento) {
        this.tipo_documento = tipo_documento;
    }

    public void setSolitud_credito_id(Long solitud_credito_id) {
        this.solitud_credito_id = solitud_credito_id;
    }

    public void setSucursal_solitud_credito_id(Long sucursal_solitud_credito_id) {
        this.sucursal_solitud_credito_id = sucursal_solitud_credito_id;
    }

    public void setId_cotizapreventa(Integer id_cotizapreventa) {
        this.id_cotizapreventa = id_cotizapreventa;
    }

    public void setItem(Integer item) {
        this.item = item;
    }

    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = cantidad;
    }

    public void setPrecio(BigDecimal precio) {
        this.precio = precio;
    }

    public void setImp_dscto(BigDecimal imp_dscto) {
        this.imp_dscto = imp_dscto;
    }

    public void setImp_igv(BigDecimal imp_igv) {
        this.imp_igv = imp_igv;
    }

    public void setImp_total(BigDecimal imp_total) {
        this.imp_total = imp_total;
    }

    public void setDescripcion_linea(String descripcion_linea) {
        this.descripcion_linea = descripcion_linea;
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

    public void setListaPrecio(Integer listaPrecio) {
        this.listaPrecio = listaPrecio;
    }

    public void setId_almacen(Integer id_almacen) {
        this.id_almacen = id_almacen;
    }

    public void setId_unimedventa(Integer id_unimedventa) {
        this.id_unimedventa = id_unimedventa;
    }

    public void setAncho(BigDecimal ancho) {
        this.ancho = ancho;
    }

    public void setLargo(BigDecimal largo) {
        this.largo = largo;
    }

    public void setSujeto_percepcion(Boolean sujeto_percepcion) {
        this.sujeto_percepcion = sujeto_percepcion;
    }

    public void setImp_percepcion(BigDecimal imp_percepcion) {
        this.imp_percepcion = imp_percepcion;
    }

    public void setPorcent_percep(BigDecimal porcent_percep) {
        this.porcent_percep = porcent_percep;
    }

    public void setPrecio_sinpercepcion(BigDecimal precio_sinpercepcion) {
        this.precio_sinpercepcion = precio_sinpercepcion;
    }

    public void setModotexto(boolean modotexto) {
        this.modotexto = modotexto;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public void setId_retazo(Long id_retazo) {
        this.id_retazo = id_retazo;
    }

    /** ventas.isp_grabarpreventa_solicitud */
    public Object[] GrabarPreventaSolicitud() {
        // Nine elements with tipo_documento at index 5; no getId_usuario value is sent.
        return new Object[]{getOp(), getCodigo(), getId_sucursal(), id_cliente, id_direccion, tipo_documento,
            solitud_credito_id, sucursal_solitud_credito_id, getId_estado()};
    }

    /** ventas.ISP_DETPREVENTA */
    public Object[] Detalle() {
        // Twenty-eight elements: index 0 getOp, 1 id_cotizapreventa, 2 branch, 3 item, with
        // tipo_documento at 19 between sujeto_percepcion and imp_percepcion and getId_estado last
        // at 27, so adding a field anywhere shifts the state's index.
        return new Object[]{getOp(), id_cotizapreventa, getId_sucursal(), item, cantidad, precio, imp_dscto, imp_igv,
            imp_total, descripcion_linea, id_producto, id_unimed, id_listaprecios, listaPrecio, id_almacen,
            id_unimedventa, ancho, largo, sujeto_percepcion, tipo_documento, imp_percepcion, porcent_percep,
            precio_sinpercepcion, modotexto, tipo, observaciones, id_retazo, getId_estado()};
    }
}
