/*
 * Grabar builds the common four-element array from the inherited values: op, codigo, descripcion
 * and estado.
 */
package syronor.ident.mantenimiento;

import sistema.IdSistema;

/** Cuenta bancaria. */
public class IdCuentaBancaria extends IdSistema {

    /** caja.isp_grabarcuentabancaria */
    public Object[] Grabar() {
        return new Object[]{getOp(), getCodigo(), getDescripcion(), getId_estado()};
    }
}
