/*
 * Existencias packs the warehouse, product, unit and two quantities after getOp() into a
 * six-element array. Both the new cantidad and the previous cantidad_old are sent unchanged, so
 * nothing here computes the change between them. Every field is boxed and goes as null when unset.
 */
package syronor.ident.inevntarios;

import java.math.BigDecimal;

import sistema.IdSistema;

/** The stock of a product in a warehouse, in one unit of measure. */
public class IdInventarios extends IdSistema {

    private Integer id_almacen;
    private String id_producto;
    private Integer id_unimed;
    private BigDecimal cantidad;
    private BigDecimal cantidad_old;

    public void setId_almacen(Integer id_almacen) {
        this.id_almacen = id_almacen;
    }

    public void setId_producto(String id_producto) {
        this.id_producto = id_producto;
    }

    public void setId_unimed(Integer id_unimed) {
        this.id_unimed = id_unimed;
    }

    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = cantidad;
    }

    public void setCantidad_old(BigDecimal cantidad_old) {
        this.cantidad_old = cantidad_old;
    }

    /** ALMACEN.SPI_ACTUALIZAR_EXISTENCIAS */
    public Object[] Existencias() {
        return new Object[]{getOp(), id_almacen, id_producto, id_unimed, cantidad, cantidad_old};
    }
}
