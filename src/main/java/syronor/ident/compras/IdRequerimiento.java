/*
 * One instance holds both header and line data. Grabar packs only the inherited header values,
 * Detalle packs the line fields set through the setters, and Anular packs just getCodigo() and
 * getId_usuario(). Every line field is a boxed type, so any left unset reach Detalle's array as
 * null. Reusing the instance for several lines means setting each line field again, or the
 * previous line's value is sent a second time.
 */
package syronor.ident.compras;

import java.math.BigDecimal;

import sistema.IdSistema;

/** A purchase requirement (requerimiento de compra): its header and each of its lines. */
public class IdRequerimiento extends IdSistema {

    /**
     * Sent second by Detalle. Grabar sends getCodigo() instead and never reads this field.
     */
    private Long id_requecompra;
    private Integer item;
    private String id_producto;
    private Integer id_unidadventa;
    private Integer id_listaprecios;
    private BigDecimal cantidad;
    private String descripcion_linea;
    private String glosa;

    public void setId_requecompra(Long id_requecompra) {
        this.id_requecompra = id_requecompra;
    }

    public void setItem(Integer item) {
        this.item = item;
    }

    public void setId_producto(String id_producto) {
        this.id_producto = id_producto;
    }

    public void setId_unidadventa(Integer id_unidadventa) {
        this.id_unidadventa = id_unidadventa;
    }

    public void setId_listaprecios(Integer id_listaprecios) {
        this.id_listaprecios = id_listaprecios;
    }

    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = cantidad;
    }

    public void setDescripcion_linea(String descripcion_linea) {
        this.descripcion_linea = descripcion_linea;
    }

    public void setGlosa(String glosa) {
        this.glosa = glosa;
    }

    /** COMPRAS.ISP_REQUECOMPRA */
    public Object[] Grabar() {
        return new Object[]{getOp(), getCodigo(), getDescripcion(), getId_estado()};
    }

    /** COMPRAS.ISP_DETREQUERIMIENTO */
    public Object[] Detalle() {
        return new Object[]{getOp(), id_requecompra, item, id_producto, id_unidadventa, id_listaprecios, cantidad,
            descripcion_linea, glosa, getId_estado()};
    }

    /** COMPRAS.ISP_ANULAREQUECOMPRA */
    public Object[] Anular() {
        // Only two elements and no getOp(), unlike the other two builders.
        return new Object[]{getCodigo(), getId_usuario()};
    }
}
