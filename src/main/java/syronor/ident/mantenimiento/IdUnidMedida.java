/*
 * toGrabarUnidMedida packs the four inherited values, op, codigo, descripcion and estado, in that
 * order.
 */
package syronor.ident.mantenimiento;

import sistema.IdSistema;

/** Unidad de medida. */
public class IdUnidMedida extends IdSistema {

    /** almacen.spiu_unidadmedida */
    public Object[] toGrabarUnidMedida() {
        return new Object[]{getOp(), getCodigo(), getDescripcion(), getId_estado()};
    }
}
