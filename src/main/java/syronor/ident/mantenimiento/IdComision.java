/*
 * Grabar sends porcent_comision in the fourth slot, between descripcion and estado. The BigDecimal
 * passes as given, with no scaling or range check, and is null when unset.
 */
package syronor.ident.mantenimiento;

import java.math.BigDecimal;

import sistema.IdSistema;

/** Porcentaje de comision. */
public class IdComision extends IdSistema {

    private BigDecimal porcent_comision;

    public void setPorcent_comision(BigDecimal porcent_comision) {
        this.porcent_comision = porcent_comision;
    }

    /** ventas.isp_comisionporcent */
    public Object[] Grabar() {
        return new Object[]{getOp(), getCodigo(), getDescripcion(), porcent_comision, getId_estado()};
    }
}
