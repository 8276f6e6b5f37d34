/*
 * Holds a consumption voucher header and one detail line, and builds four positional arrays:
 * saving the header, updating its data, annulling it and saving a detail line. The update and
 * annul arrays carry no getOp, while the detail line sends both getOp and its own opValeConsum.
 * desde and hasta have getters and setters but go into none of the arrays.
 */
package syronor.ident.ventas;

import java.math.BigDecimal;

import sistema.IdSistema;

/** Vale de consumo del personal y su detalle. */
public class IdValeConsumo extends IdSistema {

    private int desde;
    private int hasta;
    private String nro_vale;
    /**
     * id_vale, id_unimed and id_listaprecios are ints, so any left unset go out as 0; id_producto,
     * a String, goes out as null.
     */
    private int id_vale;
    private int item;
    private String id_producto;
    private BigDecimal cantidad;
    private int lista;
    private BigDecimal precio;
    private BigDecimal imp_dscto;
    private BigDecimal imp_total;
    private int id_unimed;
    private int id_listaprecios;
    /**
     * Sent at index 12 of toDetalleValeConsumo, apart from the inherited getOp at index 0.
     */
    private int opValeConsum;

    public int getDesde() {
        return desde;
    }

    public void setDesde(int desde) {
        this.desde = desde;
    }

    public int getHasta() {
        return hasta;
    }

    public void setHasta(int hasta) {
        this.hasta = hasta;
    }

    public void setNro_vale(String nro_vale) {
        this.nro_vale = nro_vale;
    }

    public void setId_vale(int id_vale) {
        this.id_vale = id_vale;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public void setId_producto(String id_producto) {
        this.id_producto = id_producto;
    }

    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = cantidad;
    }

    public void setLista(int lista) {
        this.lista = lista;
    }

    public void setPrecio(BigDecimal precio) {
        this.precio = precio;
    }

    public void setImp_dscto(BigDecimal imp_dscto) {
        this.imp_dscto = imp_dscto;
    }

    public void setImp_total(BigDecimal imp_total) {
        this.imp_total = imp_total;
    }

    public void setId_unimed(int id_unimed) {
        this.id_unimed = id_unimed;
    }

    public void setId_listaprecios(int id_listaprecios) {
        this.id_listaprecios = id_listaprecios;
    }

    public void setOpValeConsum(int opValeConsum) {
        this.opValeConsum = opValeConsum;
    }

    /** ventas.spiu_tbl_valesconsumo */
    public Object[] toValeConsumo() {
        // nro_vale is the only field of this class in the header array.
        return new Object[]{getOp(), getCodigo(), getId_sucursal(), nro_vale, getDescripcion(), getId_estado()};
    }

    /** ventas.ISP_ACTUALIZADATOSVALETPV */
    public Object[] modiValetpv() {
        return new Object[]{getCodigo(), getId_sucursal(), getDescripcion(), getId_estado()};
    }

    /** ventas.spi_anulavaleconsumo */
    public Object[] toAnularValeConsumo() {
        // Only the inherited code and branch.
        return new Object[]{getCodigo(), getId_sucursal()};
    }

    /** VENTAS.SPIU_DETVALECONSUMO */
    public Object[] toDetalleValeConsumo() {
        return new Object[]{getOp(), id_vale, getId_sucursal(), item, id_producto, cantidad, lista, precio, imp_dscto,
            imp_total, id_unimed, id_listaprecios, opValeConsum, getId_estado()};
    }
}
