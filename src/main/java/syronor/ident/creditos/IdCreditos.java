/*
 * Holds the fields of a credit-note discount and offers two builders. grabar packs inherited
 * values only. CuotaNotaCredito combines the note, its branch, the instalment, the credit and the
 * credit's branch with importe, fecha, glosa and the inherited estado and usuario. The primitive
 * int ids are 0 when unset, while importe, fecha and glosa are null.
 */
package syronor.ident.creditos;

import java.math.BigDecimal;

import sistema.IdSistema;

/** A credit, and the discount that a credit note makes on one of its instalments. */
public class IdCreditos extends IdSistema {

    /**
     * The note and the credit each carry their own branch id (ID_SUCURSALNC, id_sucursal_credito).
     * These are separate from the inherited getId_sucursal(), which only grabar sends.
     */
    private int ID_NOTACREDITO;
    private int ID_SUCURSALNC;
    private int id_cuotas;
    private int id_credito;
    private int id_sucursal_credito;
    private BigDecimal importe;
    private String fecha;
    private String glosa;

    public void setID_NOTACREDITO(int ID_NOTACREDITO) {
        this.ID_NOTACREDITO = ID_NOTACREDITO;
    }

    public void setID_SUCURSALNC(int ID_SUCURSALNC) {
        this.ID_SUCURSALNC = ID_SUCURSALNC;
    }

    public void setId_cuotas(int id_cuotas) {
        this.id_cuotas = id_cuotas;
    }

    public void setId_credito(int id_credito) {
        this.id_credito = id_credito;
    }

    public void setId_sucursal_credito(int id_sucursal_credito) {
        this.id_sucursal_credito = id_sucursal_credito;
    }

    public void setImporte(BigDecimal importe) {
        this.importe = importe;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public void setGlosa(String glosa) {
        this.glosa = glosa;
    }

    /** CREDITOS.SPI_CREDITO */
    public Object[] grabar() {
        return new Object[]{getOp(), getCodigo(), getDescripcion(), getId_sucursal(), getId_estado()};
    }

    /** CREDITOS.ISP__DESCUENTO_NOTACREDITO */
    public Object[] CuotaNotaCredito() {
        // Eleven elements. The note, note branch, instalment, credit and credit branch ids follow
        // getOp() in exactly that positional order.
        return new Object[]{getOp(), ID_NOTACREDITO, ID_SUCURSALNC, id_cuotas, id_credito, id_sucursal_credito,
            importe, fecha, glosa, getId_estado(), getId_usuario()};
    }
}
