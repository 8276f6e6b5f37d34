/*
 * Grabar and GrabarUnidadVehicular build identical four-element arrays from the inherited values.
 * The only difference between them is which one a caller picks.
 */
package syronor.ident.mantenimiento;

import sistema.IdSistema;

/** Unidad de transporte (vehiculo). */
public class IdUnidadTransporte extends IdSistema {

    /** ventas.isp__unidad__transporte */
    public Object[] Grabar() {
        return new Object[]{getOp(), getCodigo(), getDescripcion(), getId_estado()};
    }

    /** ventas.isp__unidad__vehicular */
    public Object[] GrabarUnidadVehicular() {
        return new Object[]{getOp(), getCodigo(), getDescripcion(), getId_estado()};
    }
}
