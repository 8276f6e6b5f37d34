/*
 * Holds one scheduled visit and flattens it, with inherited getOp, getId_sucursal, getId_estado
 * and getId_usuario values, into one fourteen-element array. Only fecha is sent; fechaVisita has a
 * getter and setter but is not part of that array.
 */
package syronor.ident.ventas;

import java.math.BigDecimal;

import sistema.IdSistema;

/** Visita programada de un vendedor a un cliente. */
public class IdProgramacionVisitas extends IdSistema {

    /**
     * Primitive long, so an unset id_programacion is sent as 0, while the Long id_direccion is
     * sent as null.
     */
    private long id_programacion;
    private String fecha;
    private String fechaVisita;
    private int id_diasemana;
    private boolean atendido;
    private String observaciones;
    private BigDecimal saldo;
    private BigDecimal abonado;
    private String id_cliente;
    private Long id_direccion;
    private String id_vendedor;

    public void setId_programacion(long id_programacion) {
        this.id_programacion = id_programacion;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getFechaVisita() {
        return fechaVisita;
    }

    public void setFechaVisita(String fechaVisita) {
        this.fechaVisita = fechaVisita;
    }

    public int getId_diasemana() {
        return id_diasemana;
    }

    public void setId_diasemana(int id_diasemana) {
        this.id_diasemana = id_diasemana;
    }

    public void setAtendido(boolean atendido) {
        this.atendido = atendido;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public void setSaldo(BigDecimal saldo) {
        this.saldo = saldo;
    }

    public void setAbonado(BigDecimal abonado) {
        this.abonado = abonado;
    }

    public void setId_cliente(String id_cliente) {
        this.id_cliente = id_cliente;
    }

    public void setId_direccion(Long id_direccion) {
        this.id_direccion = id_direccion;
    }

    public String getId_vendedor() {
        return id_vendedor;
    }

    public void setId_vendedor(String id_vendedor) {
        this.id_vendedor = id_vendedor;
    }

    /** VENTAS.FN_PROGRAMACION_VISITAS */
    public Object[] GrabarProgramacion() {
        // Order: getOp, id_programacion, fecha, id_diasemana, atendido, observaciones, saldo,
        // abonado, id_cliente, id_direccion, id_vendedor, then branch, state and user; atendido
        // goes out as false when never set.
        return new Object[]{getOp(), id_programacion, fecha, id_diasemana, atendido, observaciones, saldo, abonado,
            id_cliente, id_direccion, id_vendedor, getId_sucursal(), getId_estado(), getId_usuario()};
    }
}
