/*
 * Carries one product row of an import, with its group, family, brand, colour, model, unit,
 * warehouse stock, cost and five prices. Setters fill the fields and Grabar reads them; there are
 * no getters, so Grabar is the only way out. It packs the fields, plus the inherited code, into
 * the parameter array of ALMACEN.FN_IMPORTAR_PRODUCTS.
 */
package Almacen;

import java.math.BigDecimal;

import sistema.IdSistema;

/** One product row of an import: the product, its classes, unit, stock, cost and prices. */
public class EImportarProducto extends IdSistema {

    private String idProducto;
    private String producto;
    private String idGrupo;
    private String grupo;
    private String idFamilia;
    private String familia;
    private String idMarca;
    private String marca;
    /**
     * A primitive, so a row whose colour was never set sends 0, not null. idModelo, idInventario
     * and idAlmacen behave the same way.
     */
    private int idColor;
    private String color;
    private long idModelo;
    private String nomModelo;
    /**
     * A wrapper, unlike the ids that are primitives, so an unset unit reaches the function as
     * null. val_unidad behaves the same way.
     */
    private Integer idUnidad;
    private String unidad;
    private Integer val_unidad;
    private int idInventario;
    private int idAlmacen;
    /**
     * The BigDecimal amounts stay null until set and are passed to the function unchanged; nothing
     * here rounds or checks them.
     */
    private BigDecimal stock;
    private BigDecimal costo;
    private BigDecimal p1;
    private BigDecimal p2;
    private BigDecimal p3;
    private BigDecimal p4;
    private BigDecimal p5;
    private BigDecimal ppuu;

    public void setIdProducto(String idProducto) {
        this.idProducto = idProducto;
    }

    public void setProducto(String producto) {
        this.producto = producto;
    }

    public void setIdGrupo(String idGrupo) {
        this.idGrupo = idGrupo;
    }

    public void setGrupo(String grupo) {
        this.grupo = grupo;
    }

    public void setIdFamilia(String idFamilia) {
        this.idFamilia = idFamilia;
    }

    public void setFamilia(String familia) {
        this.familia = familia;
    }

    public void setIdMarca(String idMarca) {
        this.idMarca = idMarca;
    }

    public void setMarca(String marca) {
        this.marca = marca;
    }

    public void setIdColor(int idColor) {
        this.idColor = idColor;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setIdModelo(long idModelo) {
        this.idModelo = idModelo;
    }

    public void setNomModelo(String nomModelo) {
        this.nomModelo = nomModelo;
    }

    public void setIdUnidad(Integer idUnidad) {
        this.idUnidad = idUnidad;
    }

    public void setUnidad(String unidad) {
        this.unidad = unidad;
    }

    public void setVal_unidad(Integer val_unidad) {
        this.val_unidad = val_unidad;
    }

    public void setIdInventario(int idInventario) {
        this.idInventario = idInventario;
    }

    public void setIdAlmacen(int idAlmacen) {
        this.idAlmacen = idAlmacen;
    }

    public void setStock(BigDecimal stock) {
        this.stock = stock;
    }

    public void setCosto(BigDecimal costo) {
        this.costo = costo;
    }

    public void setP1(BigDecimal p1) {
        this.p1 = p1;
    }

    public void setP2(BigDecimal p2) {
        this.p2 = p2;
    }

    public void setP3(BigDecimal p3) {
        this.p3 = p3;
    }

    public void setP4(BigDecimal p4) {
        this.p4 = p4;
    }

    public void setP5(BigDecimal p5) {
        this.p5 = p5;
    }

    public void setPpuu(BigDecimal ppuu) {
        this.ppuu = ppuu;
    }

    /** ALMACEN.FN_IMPORTAR_PRODUCTS */
    public Object[] Grabar() {
        // Twenty-six values in a fixed positional order, with the inherited code last. The
        // function matches parameters by position, so moving, adding or dropping a field here
        // shifts every value after it.
        return new Object[]{idProducto, producto, idGrupo, grupo, idFamilia, familia, idMarca, marca,
            idColor, color, idModelo, nomModelo, idUnidad, unidad, val_unidad, idInventario, idAlmacen,
            stock, costo, p1, p2, p3, p4, p5, ppuu, getCodigo()};
    }
}
