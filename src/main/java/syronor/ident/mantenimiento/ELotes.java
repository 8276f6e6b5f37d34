/*
 * Grabar packs only the inherited getOp(), getCodigo(), getDescripcion() and getId_estado()
 * values, in that order.
 */
package syronor.ident.mantenimiento;

import sistema.IdSistema;

/** Lote de productos. */
public class ELotes extends IdSistema {

    /** almacen.isp_grabarlotes */
    public Object[] Grabar() {
        return new Object[]{getOp(), getCodigo(), getDescripcion(), getId_estado()};
    }
}
