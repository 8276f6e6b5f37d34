/*
 * Grabar returns the inherited op, codigo, descripcion and estado values as one positional array.
 */
package syronor.ident.mantenimiento;

import sistema.IdSistema;

/** Transportista. */
public class IdTransportista extends IdSistema {

    /** ventas.isp__transportista */
    public Object[] Grabar() {
        return new Object[]{getOp(), getCodigo(), getDescripcion(), getId_estado()};
    }
}
