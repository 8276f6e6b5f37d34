/*
 * Collects the data of one serial movement through setters. SerieProducto packs it, with the
 * inherited getOp(), getId_sucursal(), getId_estado() and getId_usuario() values, into a
 * sixteen-element positional array. The boxed fields (Long, Integer, String) reach the array as
 * null when unset. op_movimiento is an int, so it reaches the array as 0.
 */
package syronor.ident.compras;

import sistema.IdSistema;

/** A product serial (series, chassis, years) moved in or out of a warehouse. */
public class IdCompra extends IdSistema {

    /**
     * The only primitive field. It sits in the third slot, right after id_serie, and is separate
     * from the inherited getOp() in the first slot.
     */
    private int op_movimiento;
    private Long id_serie;
    private String nro_serie;
    private String nro_chasis;
    private Integer anio_faricacion;
    private Integer anio_modelo;
    private Integer id_almacen;
    private String id_producto;
    private Integer id_unidadventa;
    private String observaciones;
    private Long id_movimientoSerie;
    private Integer item;

    public void setOp_movimiento(int op_movimiento) {
        this.op_movimiento = op_movimiento;
    }

    public void setId_serie(Long id_serie) {
        this.id_serie = id_serie;
    }

    /**
     * The setters for the serial, chassis and year fields are upper-case (setNRO_SERIE,
     * setANIO_FARICACION) while the fields are lower-case, so callers must use these exact names.
     */
    public void setNRO_SERIE(String nro_serie) {
        this.nro_serie = nro_serie;
    }

    public void setNRO_CHASIS(String nro_chasis) {
        this.nro_chasis = nro_chasis;
    }

    public void setANIO_FARICACION(Integer anio_faricacion) {
        this.anio_faricacion = anio_faricacion;
    }

    public void setANIO_MODELO(Integer anio_modelo) {
        this.anio_modelo = anio_modelo;
    }

    public void setId_almacen(Integer id_almacen) {
        this.id_almacen = id_almacen;
    }

    public void setId_producto(String id_producto) {
        this.id_producto = id_producto;
    }

    public void setId_unidadventa(Integer id_unidadventa) {
        this.id_unidadventa = id_unidadventa;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public void setId_movimientoSerie(Long id_movimientoSerie) {
        this.id_movimientoSerie = id_movimientoSerie;
    }

    public void setItem(Integer item) {
        this.item = item;
    }

    /** almacen.isp_grabarseries */
    public Object[] SerieProducto() {
        // getId_sucursal() sits between observaciones and id_movimientoSerie. The inherited
        // getCodigo() and getDescripcion() are not part of this array.
        return new Object[]{getOp(), id_serie, op_movimiento, nro_serie, nro_chasis, anio_faricacion, anio_modelo,
            id_almacen, id_producto, id_unidadventa, observaciones, getId_sucursal(), id_movimientoSerie, item,
            getId_estado(), getId_usuario()};
    }
}
