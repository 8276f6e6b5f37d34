/*
 * Four builders cover a monthly target at three levels. MetaVenta sends the year and month with
 * the inherited codigo and descripcion. MetaFamilia and MetaVendedor each send idMeta alongside
 * their own row id. MetaVendedorFamilia pairs idMetaVendedor with idFamilia. meta_porcent is one
 * shared field read by the last three builders, so it must be set again before each row is built,
 * or the previous percentage is sent.
 */
package syronor.ident.ventas;

import java.math.BigDecimal;

import javax.swing.table.TableModel;

import sistema.IdSistema;

/** Meta de venta de un mes, con sus metas por familia y por vendedor. */
public class EMetasVenta extends IdSistema {

    /**
     * id_Año and id_mes are primitive ints sent only by MetaVenta. Either goes as 0 when unset.
     */
    private int id_Año;
    private int id_mes;
    private String fecha;
    /**
     * MetaVenta sends getCodigo(), while MetaFamilia and MetaVendedor send this separate field, so
     * the two must be set independently.
     */
    private Long idMeta;
    private Long idMetaFamilia;
    private String idFamilia;
    /**
     * An Integer, unlike the Long idMeta and idMetaFamilia. MetaVendedor and MetaVendedorFamilia
     * both send it, as null when unset.
     */
    private Integer idMetaVendedor;
    private String id_vendedor;
    private BigDecimal meta_porcent;
    private TableModel modelFamilia;
    private TableModel modelVendedor;

    public int getId_Año() {
        return id_Año;
    }

    public void setId_Año(int id_Año) {
        this.id_Año = id_Año;
    }

    public int getId_mes() {
        return id_mes;
    }

    public void setId_mes(int id_mes) {
        this.id_mes = id_mes;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public void setIdMeta(Long idMeta) {
        this.idMeta = idMeta;
    }

    public void setIdMetaFamilia(Long idMetaFamilia) {
        this.idMetaFamilia = idMetaFamilia;
    }

    public void setIdFamilia(String idFamilia) {
        this.idFamilia = idFamilia;
    }

    public void setIdMetaVendedor(Integer idMetaVendedor) {
        this.idMetaVendedor = idMetaVendedor;
    }

    public String getId_vendedor() {
        return id_vendedor;
    }

    /**
     * The setter is named setIdVendedor while the getter is getId_vendedor. Both use the
     * id_vendedor field.
     */
    public void setIdVendedor(String id_vendedor) {
        this.id_vendedor = id_vendedor;
    }

    public void setMeta_porcent(BigDecimal meta_porcent) {
        this.meta_porcent = meta_porcent;
    }

    public TableModel getModelFamilia() {
        return modelFamilia;
    }

    public void setModelFamilia(TableModel modelFamilia) {
        this.modelFamilia = modelFamilia;
    }

    public TableModel getModelVendedor() {
        return modelVendedor;
    }

    public void setModelVendedor(TableModel modelVendedor) {
        this.modelVendedor = modelVendedor;
    }

    /** ventas.USP_METAVENTA */
    public Object[] MetaVenta() {
        return new Object[]{getOp(), getCodigo(), getDescripcion(), id_Año, id_mes, getId_estado(),
            getId_usuario()};
    }

    /** ventas.USP_METAFAMILIA */
    public Object[] MetaFamilia() {
        return new Object[]{getOp(), idMetaFamilia, idMeta, idFamilia, meta_porcent, getId_estado(), getId_usuario()};
    }

    /** ventas.USP_METAVENDEDOR */
    public Object[] MetaVendedor() {
        return new Object[]{getOp(), idMetaVendedor, idMeta, id_vendedor, meta_porcent, getId_estado(), getId_usuario()};
    }

    /** ventas.usp_metavendedorfamilia */
    public Object[] MetaVendedorFamilia() {
        // Seven elements that mix the inherited getCodigo() and getDescripcion() with
        // idMetaVendedor and idFamilia. It leaves out getId_usuario(), which the other three
        // builders append.
        return new Object[]{getOp(), getCodigo(), getDescripcion(), idMetaVendedor, idFamilia, meta_porcent,
            getId_estado()};
    }
}
