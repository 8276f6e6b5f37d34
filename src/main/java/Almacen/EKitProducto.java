/*
 * Describes a product kit as a header plus component lines, both held on one object. Grabar gives
 * the header's parameters for almacen.ISP_CABKIT and GrabarDetalle gives one line's parameters for
 * almacen.ISP__DETALLE__KIT. Warehouse, branch, state and user are shared by both arrays, so a kit
 * and its lines carry the same values.
 */
package Almacen;

import java.math.BigDecimal;

import sistema.IdSistema;

/** A product kit: its header and each of its component lines. */
public class EKitProducto extends IdSistema {

    /**
     * The only field that has a getter, and the only one sent in both the header and the line
     * arrays.
     */
    private Integer id_almacen;
    private Long id__kit;
    private Integer id__detalle;
    private Integer item;
    private BigDecimal cantidad;
    private BigDecimal precio;
    private BigDecimal imp_total;
    private String id_producto;
    private Integer id_unidadventa;
    /**
     * A primitive, so an unset movement is sent as 0, whereas an unset id__kit or id__detalle is
     * sent as null.
     */
    private long id__movimiento;
    private String descripcion_linea;

    public Integer getId_almacen() {
        return id_almacen;
    }

    public void setId_almacen(Integer id_almacen) {
        this.id_almacen = id_almacen;
    }

    public void setId__kit(Long id__kit) {
        this.id__kit = id__kit;
    }

    public void setId__detalle(Integer id__detalle) {
        this.id__detalle = id__detalle;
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

    public void setImp_total(BigDecimal imp_total) {
        this.imp_total = imp_total;
    }

    public void setId_producto(String id_producto) {
        this.id_producto = id_producto;
    }

    public void setId_unidadventa(Integer id_unidadventa) {
        this.id_unidadventa = id_unidadventa;
    }

    public void setId__movimiento(long id__movimiento) {
        this.id__movimiento = id__movimiento;
    }

    public void setDescripcion_linea(String descripcion_linea) {
        this.descripcion_linea = descripcion_linea;
    }

    /** almacen.ISP_CABKIT */
    public Object[] Grabar() {
        return new Object[]{getOp(), getCodigo(), getDescripcion(), id_almacen, getId_sucursal(),
            getId_estado(), getId_usuario()};
    }

    /** almacen.ISP__DETALLE__KIT */
    public Object[] GrabarDetalle() {
        // The line fields are single values, not per-line lists. To save several lines, reset them
        // on this object before each call, because every call reads whatever was set last.
        return new Object[]{getOp(), id__detalle, id__kit, item, cantidad, precio, imp_total, id_producto,
            id_unidadventa, getId_sucursal(), id__movimiento, descripcion_linea, id_almacen, getId_estado(),
            getId_usuario()};
    }
}
