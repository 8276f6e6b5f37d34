/*
 * Holds a consumption-voucher receipt, and Add packs its id with the inherited operation,
 * description and state for VENTAS.FN_RBOVALESCONSUMO.
 */
package Ventas;

import sistema.IdSistema;

/** Recibo de vales de consumo. */
public class EReciboValeConsumo extends IdSistema {

    /**
     * A primitive, so a receipt whose id was never set is sent as 0.
     */
    private int id_consumovale;

    public int getId_consumovale() {
        return id_consumovale;
    }

    public void setId_consumovale(int id_consumovale) {
        this.id_consumovale = id_consumovale;
    }

    /** VENTAS.FN_RBOVALESCONSUMO */
    public Object[] Add() {
        return new Object[]{getOp(), id_consumovale, getDescripcion(), getId_estado()};
    }
}
