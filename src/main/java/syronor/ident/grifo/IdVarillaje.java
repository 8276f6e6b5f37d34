/*
 * Holds one tank measurement and the stock figure it is compared with. Varillaje packs both
 * amounts side by side into a twelve-element array, together with the inherited getOp(),
 * getId_sucursal(), getId_estado() and getId_usuario() values. No difference is computed here:
 * cant_varilla and cant_sistema travel unchanged. fecha, id_turno and glosa also have getters so
 * callers can read them back.
 */
package syronor.ident.grifo;

import java.math.BigDecimal;

import sistema.IdSistema;

/** A dipstick measure (varillaje) of a product's tank against the system's stock, per shift. */
public class IdVarillaje extends IdSistema {

    /**
     * Boxed, so an unset id reaches the array as null rather than 0.
     */
    private Integer idVarillaje;
    private String fecha;
    private Integer id_turno;
    private String id_producto;
    private BigDecimal cant_varilla;
    private BigDecimal cant_sistema;
    private String observaciones;
    private String glosa;

    public void setIdVarillaje(Integer idVarillaje) {
        this.idVarillaje = idVarillaje;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public Integer getId_turno() {
        return id_turno;
    }

    public void setId_turno(Integer id_turno) {
        this.id_turno = id_turno;
    }

    public void setId_producto(String id_producto) {
        this.id_producto = id_producto;
    }

    public void setCant_varilla(BigDecimal cant_varilla) {
        this.cant_varilla = cant_varilla;
    }

    public void setCant_sistema(BigDecimal cant_sistema) {
        this.cant_sistema = cant_sistema;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public String getGlosa() {
        return glosa;
    }

    public void setGlosa(String glosa) {
        this.glosa = glosa;
    }

    /** GRIFO.ISP_VARILLAJE */
    public Object[] Varillaje() {
        return new Object[]{getOp(), idVarillaje, getId_sucursal(), fecha, id_turno, id_producto, cant_varilla,
            cant_sistema, observaciones, glosa, getId_estado(), getId_usuario()};
    }
}
