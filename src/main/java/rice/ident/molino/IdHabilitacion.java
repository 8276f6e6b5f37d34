/*
 * Holds a mill financing with its amount and the credit that backs it. grabar gives the
 * financing's own save parameters and grabarCredito gives those of its link to a credit. Both
 * arrays share the amount, branch, state and user, so one object saves the financing and its
 * credit link with the same amount.
 */
package rice.ident.molino;

import java.math.BigDecimal;

import sistema.IdSistema;

/** A mill financing (habilitacion) and its link to the credit that backs it. */
public class IdHabilitacion extends IdSistema {

    private Integer id_habilitacion;
    private Integer id_credito;
    private Integer id_sucursalcredito;
    /**
     * Kept as text and passed through as given, so its format must be one the save function
     * accepts.
     */
    private String fec_habilitacion;
    private BigDecimal imp_habilitacion;

    public void setId_habilitacion(Integer id_habilitacion) {
        this.id_habilitacion = id_habilitacion;
    }

    public void setId_credito(Integer id_credito) {
        this.id_credito = id_credito;
    }

    public void setId_sucursalcredito(Integer id_sucursalcredito) {
        this.id_sucursalcredito = id_sucursalcredito;
    }

    public void setFec_habilitacion(String fec_habilitacion) {
        this.fec_habilitacion = fec_habilitacion;
    }

    public BigDecimal getImp_habilitacion() {
        return imp_habilitacion;
    }

    public void setImp_habilitacion(BigDecimal imp_habilitacion) {
        this.imp_habilitacion = imp_habilitacion;
    }

    /** MOLINO.spi_habilitacion */
    public Object[] grabar() {
        // Sends the financing's code, description and amount. The linked credit is not part of
        // this array.
        return new Object[]{getOp(), getCodigo(), getDescripcion(), imp_habilitacion, getId_sucursal(),
            getId_estado(), getId_usuario()};
    }

    /** MOLINO.ISP_HBTCREDITO */
    public Object[] grabarCredito() {
        // Sends the financing's id rather than its code, together with the credit and the credit's
        // branch, because a credit is identified within its own branch.
        return new Object[]{getOp(), id_habilitacion, getId_sucursal(), id_credito, id_sucursalcredito,
            fec_habilitacion, imp_habilitacion, getId_estado(), getId_usuario()};
    }
}
