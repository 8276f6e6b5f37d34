/*
 * Holds a warehouse entry note on one object: its header, one line at a time, and its annulment.
 * NotaIngreso gives the header parameters, Detalle gives the current line's parameters, and Anular
 * gives only the code and user. The warehouse id appears in both the header and the line arrays.
 * op_inventario and modelSeries have getters but appear in none of the arrays, so they can be read
 * only through those getters.
 */
package syronor.ident.almacen;

import java.math.BigDecimal;

import javax.swing.table.TableModel;

import sistema.IdSistema;

/** A warehouse entry note (nota de ingreso): its header and each of its lines. */
public class IdNotaIngreso extends IdSistema {

    private Integer id_almacen;
    /**
     * Not part of any parameter array, so it can be read only through its getter.
     */
    private int op_inventario;
    /**
     * A grid of series carried with the note. None of the arrays includes it, so any series in it
     * is read separately through getModelSeries.
     */
    private TableModel modelSeries;
    /**
     * The movement the line belongs to. It is a wrapper, so an unset value is sent as null.
     */
    private Long id_movimientoMov;
    private Integer item;
    private BigDecimal cantidad;
    /**
     * The line's amounts are sent exactly as set. Nothing here computes the tax from porcent_igv
     * or the discount from porcent_dcsto, so the caller must keep each amount consistent with its
     * rate.
     */
    private BigDecimal costo_unitario;
    private BigDecimal imp_total;
    private BigDecimal imp_dscto;
    private BigDecimal imp_igv;
    private BigDecimal porcent_igv;
    private BigDecimal porcent_dcsto;
    private String observaciones;
    /**
     * A primitive, so an unset price list is sent as 0.
     */
    private int listaPrecio;
    private String lote;
    private BigDecimal peso;
    private String descripcion_linea;
    /**
     * A primitive, so it is sent as false unless set.
     */
    private boolean modo_texto;
    private String id_producto;
    /**
     * The kardex unit and the entry unit are separate ids, so a line can be entered in one unit
     * and recorded in another.
     */
    private Integer id_unidadkardex;
    private Integer id_unidadingreso;
    private Integer id_inventario;
    private BigDecimal valor_venta;
    private BigDecimal imp_bruto;

    public Integer getId_almacen() {
        return id_almacen;
    }

    public void setId_almacen(Integer id_almacen) {
        this.id_almacen = id_almacen;
    }

    public int getOp_inventario() {
        return op_inventario;
    }

    public void setOp_inventario(int op_inventario) {
        this.op_inventario = op_inventario;
    }

    public TableModel getModelSeries() {
        return modelSeries;
    }

    public void setModelSeries(TableModel modelSeries) {
        this.modelSeries = modelSeries;
    }

    public void setId_movimientoMov(Long id_movimientoMov) {
        this.id_movimientoMov = id_movimientoMov;
    }

    public void setItem(Integer item) {
        this.item = item;
    }

    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = cantidad;
    }

    public void setCosto_unitario(BigDecimal costo_unitario) {
        this.costo_unitario = costo_unitario;
    }

    public void setImp_total(BigDecimal imp_total) {
        this.imp_total = imp_total;
    }

    public void setImp_dscto(BigDecimal imp_dscto) {
        this.imp_dscto = imp_dscto;
    }

    public void setImp_igv(BigDecimal imp_igv) {
        this.imp_igv = imp_igv;
    }

    public void setPorcent_igv(BigDecimal porcent_igv) {
        this.porcent_igv = porcent_igv;
    }

    public void setPorcent_dcsto(BigDecimal porcent_dcsto) {
        this.porcent_dcsto = porcent_dcsto;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public void setListaPrecio(int listaPrecio) {
        this.listaPrecio = listaPrecio;
    }

    public void setLote(String lote) {
        this.lote = lote;
    }

    public void setPeso(BigDecimal peso) {
        this.peso = peso;
    }

    public void setDescripcion_linea(String descripcion_linea) {
        this.descripcion_linea = descripcion_linea;
    }

    public void setModo_texto(boolean modo_texto) {
        this.modo_texto = modo_texto;
    }

    public void setId_producto(String id_producto) {
        this.id_producto = id_producto;
    }

    public void setId_unidadkardex(Integer id_unidadkardex) {
        this.id_unidadkardex = id_unidadkardex;
    }

    public void setId_unidadingreso(Integer id_unidadingreso) {
        this.id_unidadingreso = id_unidadingreso;
    }

    public void setId_inventario(Integer id_inventario) {
        this.id_inventario = id_inventario;
    }

    public void setValor_venta(BigDecimal valor_venta) {
        this.valor_venta = valor_venta;
    }

    public void setImp_bruto(BigDecimal imp_bruto) {
        this.imp_bruto = imp_bruto;
    }

    /** almacen.ISP_NOTAINGALMACEN */
    public Object[] NotaIngreso() {
        // Seven header values. The line fields are left out, so the header can be saved before any
        // line is filled.
        return new Object[]{getOp(), getCodigo(), getDescripcion(), id_almacen, getId_sucursal(), getId_estado(),
            getId_usuario()};
    }

    /** almacen.isp_detnotaingresoalm */
    public Object[] Detalle() {
        // Twenty-five values in the function's positional order. They are single fields, not
        // lists, so each line must be set on this object before its own call. Inserting or moving
        // a value shifts every parameter after it.
        return new Object[]{getOp(), id_movimientoMov, item, cantidad, costo_unitario, imp_total, imp_dscto,
            imp_igv, porcent_igv, porcent_dcsto, observaciones, listaPrecio, lote, peso, descripcion_linea,
            modo_texto, id_producto, id_unidadkardex, id_unidadingreso, id_inventario, id_almacen, valor_venta,
            imp_bruto, getId_estado(), getId_usuario()};
    }

    /** almacen.ISP_ANULARNOTAINGRESO */
    public Object[] Anular() {
        // Annuls the note by its code alone and records the user. No line data is sent.
        return new Object[]{getCodigo(), getId_usuario()};
    }
}
