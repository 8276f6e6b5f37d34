/*
 * Builds a four-element array from the inherited getOp, getCodigo, getDescripcion and getId_estado
 * only.
 */
package syronor.ident.ventas;

import sistema.IdSistema;

/** A sales shift (turno). */
public class IdVentas extends IdSistema {

    /** ventas.spiu_turno */
    public Object[] toGrabarTurno() {
        return new Object[]{getOp(), getCodigo(), getDescripcion(), getId_estado()};
    }
}
