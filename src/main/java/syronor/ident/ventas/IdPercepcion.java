/*
 * Holds a perception header and one detail row, and turns them into positional arrays for saving
 * the header, saving a detail line and annulling. The same id_percepcion and getId_sucursal go
 * into all three arrays, so each refers to whichever values were set last.
 */
package syronor.ident.ventas;

import java.math.BigDecimal;

import sistema.IdSistema;

/** Comprobante de percepción y su detalle por comprobante de venta. */
public class IdPercepcion extends IdSistema {

    /**
     * The int fields default to 0, so an unset id_percepcion or id_facturacion is sent as 0 rather
     * than null.
     */
    private int id_percepcion;
    private int item_id;
    private int id_comprobante;
    private String serie;
    private String numero;
    private int id_facturacion;
    private int id_sucursalfac;
    private String fecha;
    private BigDecimal imp_venta;
    private BigDecimal porcent_percepcion;
    private BigDecimal imp_percepcion;
    private BigDecimal imp_totalcobrado;
    private int id_igv;

    public void setId_percepcion(int id_percepcion) {
        this.id_percepcion = id_percepcion;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public void setId_comprobante(int id_comprobante) {
        this.id_comprobante = id_comprobante;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public void setId_facturacion(int id_facturacion) {
        this.id_facturacion = id_facturacion;
    }

    public void setId_sucursalfac(int id_sucursalfac) {
        this.id_sucursalfac = id_sucursalfac;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public void setImp_venta(BigDecimal imp_venta) {
        this.imp_venta = imp_venta;
    }

    public void setPorcent_percepcion(BigDecimal porcent_percepcion) {
        this.porcent_percepcion = porcent_percepcion;
    }

    public void setImp_percepcion(BigDecimal imp_percepcion) {
        this.imp_percepcion = imp_percepcion;
    }

    public void setImp_totalcobrado(BigDecimal imp_totalcobrado) {
        this.imp_totalcobrado = imp_totalcobrado;
    }

    public void setId_igv(int id_igv) {
        this.id_igv = id_igv;
    }

    /** VENTAS.ISP_PERCEPCIONES */
    public Object[] CabPercepcion() {
        // Six elements; the header's only text is the inherited getDescripcion, not any field of
        // this class.
        return new Object[]{getOp(), id_percepcion, getId_sucursal(), getDescripcion(), getId_estado(),
            getId_usuario()};
    }

    /** VENTAS.ISP_DETPERECEPCIONES */
    public Object[] Detalle() {
        // Sixteen elements: getOp, id_percepcion and getId_sucursal, then the fields from item_id
        // to id_igv in declared order, then getId_usuario, with no getId_estado.
        return new Object[]{getOp(), id_percepcion, getId_sucursal(), item_id, id_comprobante, serie, numero,
            id_facturacion, id_sucursalfac, fecha, imp_venta, porcent_percepcion, imp_percepcion, imp_totalcobrado,
            id_igv, getId_usuario()};
    }

    /** VENTAS.ISP__ANULAR__PERCEPCION */
    public Object[] Anular() {
        // Only the two key values and no getOp, so annulling needs nothing but id_percepcion and
        // the branch.
        return new Object[]{id_percepcion, getId_sucursal()};
    }
}
