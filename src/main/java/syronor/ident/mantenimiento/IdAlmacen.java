/*
 * Two builders share one instance. toGrabarAlmacen sends the four inherited values for the
 * warehouse itself. UsuarioAlmacen sends the assignment fields id_almacen, fecha, predeterminado
 * and observaciones. The assignment array carries two user values in this order: the inherited
 * getId_usuario(), then id_usuario_.
 */
package syronor.ident.mantenimiento;

import sistema.IdSistema;

/** A warehouse, and its assignment to a user. */
public class IdAlmacen extends IdSistema {

    private Integer id_almacen;
    private String fecha;
    private String observaciones;
    private boolean predeterminado;
    private String id_usuario_;

    public void setId_almacen(Integer id_almacen) {
        this.id_almacen = id_almacen;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public void setPredeterminado(boolean predeterminado) {
        this.predeterminado = predeterminado;
    }

    public void setId_usuario_(String id_usuario_) {
        this.id_usuario_ = id_usuario_;
    }

    /** almacen.spiu_almacen */
    public Object[] toGrabarAlmacen() {
        return new Object[]{getOp(), getCodigo(), getDescripcion(), getId_estado()};
    }

    /** seguridad.ISP_ALMACENUSUARIO */
    public Object[] UsuarioAlmacen() {
        // predeterminado is a primitive boolean, so it is sent as false unless set. The boxed and
        // String fields are sent as null.
        return new Object[]{getOp(), id_almacen, fecha, predeterminado, observaciones, getId_estado(),
            getId_usuario(), id_usuario_};
    }
}
