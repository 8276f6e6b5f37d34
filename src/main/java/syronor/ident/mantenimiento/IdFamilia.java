package syronor.ident.mantenimiento;

import sistema.IdSistema;

/** Familia de productos y su enlace con una marca. */
public class IdFamilia extends IdSistema {

    private String id_familia;

    public void setIdFamilia(String id_familia) {
        this.id_familia = id_familia;
    }

    /** almacen.spiu_familia, almacen.spi_familia */
    public Object[] toFamilia() {
        return new Object[]{getOp(), getCodigo(), getDescripcion(), getId_estado()};
    }

    /** almacen.spi_familiamarca: la familia, la marca (codigo) y el estado. */
    public Object[] toFamiliaMarca() {
        return new Object[]{id_familia, getCodigo(), getId_estado()};
    }
}
