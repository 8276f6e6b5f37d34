/*
 * Grabar copies just the four inherited values (op, codigo, descripcion, estado) into a new
 * positional array.
 */
package syronor.ident.mantenimiento;

import sistema.IdSistema;

/** Modelo de producto. */
public class EModeloProducto extends IdSistema {

    /** almacen.isp_grabarmodelo */
    public Object[] Grabar() {
        return new Object[]{getOp(), getCodigo(), getDescripcion(), getId_estado()};
    }
}
