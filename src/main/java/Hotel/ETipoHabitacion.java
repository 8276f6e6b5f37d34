/*
 * Holds a hotel room type whose Grabar sends the same four values, in the same order, as
 * IdSistema.toParam.
 */
package Hotel;

import sistema.IdSistema;

/** A hotel room type. */
public class ETipoHabitacion extends IdSistema {

    /** hotel.spi_tipohabitacion */
    public Object[] Grabar() {
        return new Object[]{getOp(), getCodigo(), getDescripcion(), getId_estado()};
    }
}
