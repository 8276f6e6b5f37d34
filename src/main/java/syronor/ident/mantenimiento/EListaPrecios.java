/*
 * Grabar places id_empresa fourth, between the inherited descripcion and estado. Because it is an
 * Integer, it goes as null when unset.
 */
package syronor.ident.mantenimiento;

import sistema.IdSistema;

/** Lista de precios de una empresa. */
public class EListaPrecios extends IdSistema {

    private Integer id_empresa;

    public Integer getId_empresa() {
        return id_empresa;
    }

    public void setId_empresa(Integer id_empresa) {
        this.id_empresa = id_empresa;
    }

    /** almacen.fn__lista__precios */
    public Object[] Grabar() {
        return new Object[]{getOp(), getCodigo(), getDescripcion(), id_empresa, getId_estado()};
    }
}
