/*
 * Holds a remnant of a product kept in a warehouse, with its height, width, area and stock.
 * Setters fill the fields and Retazeo packs them, with the inherited operation, state and user,
 * into the parameter array of almacen.fn_grabarretazos. Only the warehouse has a getter.
 */
package syronor.ident.almacen;

import java.math.BigDecimal;

import sistema.IdSistema;

/** A remnant (retazo) of a product held in a warehouse, with its measures and stock. */
public class IdAlmacen extends IdSistema {

    private Long id_retazo;
    private String id_producto;
    private Integer id_unidadventa;
    private Integer id_almacen;
    private BigDecimal alto;
    private BigDecimal ancho;
    /**
     * Stored exactly as set. Nothing here derives it from alto and ancho, so the caller must keep
     * the three values consistent.
     */
    private BigDecimal area;
    private BigDecimal stock;

    public void setId_retazo(Long id_retazo) {
        this.id_retazo = id_retazo;
    }

    public void setId_producto(String id_producto) {
        this.id_producto = id_producto;
    }

    public void setId_unidadventa(Integer id_unidadventa) {
        this.id_unidadventa = id_unidadventa;
    }

    public Integer getId_almacen() {
        return id_almacen;
    }

    public void setId_almacen(Integer id_almacen) {
        this.id_almacen = id_almacen;
    }

    public void setAlto(BigDecimal alto) {
        this.alto = alto;
    }

    public void setAncho(BigDecimal ancho) {
        this.ancho = ancho;
    }

    public void setArea(BigDecimal area) {
        this.area = area;
    }

    public void setStock(BigDecimal stock) {
        this.stock = stock;
    }

    /** almacen.fn_grabarretazos */
    public Object[] Retazeo() {
        // Eleven values in the function's positional order. The measures come before stock, and
        // state and user come last.
        return new Object[]{getOp(), id_retazo, id_producto, id_unidadventa, id_almacen, alto, ancho, area,
            stock, getId_estado(), getId_usuario()};
    }
}
