/*
 * Stores a shift id and a date and packs them, with the inherited getOp(), getCodigo(),
 * getDescripcion() and getId_estado() values, into one six-element positional Object array.
 */
package syronor.ident.caja;

import sistema.IdSistema;

/** The liquidation of a cash shift. */
public class IdCaja extends IdSistema {

    private int id_turno;
    private String fecha;

    public void setId_turno(int id_turno) {
        this.id_turno = id_turno;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    /** CAJA.ISP_LIQUIDAR_TURNO */
    public Object[] LiquidarTurno() {
        return new Object[]{getOp(), getCodigo(), getDescripcion(), id_turno, fecha, getId_estado()};
    }
}
