/*
 * Holds one credit application as settable fields and flattens them, with the inherited getOp,
 * getId_sucursal, getId_estado and getId_usuario values, into one positional array. Only
 * SolicitudCredito reads the client, address, spouse and guarantor fields, and any of them left
 * unset reach that array as null.
 */
package syronor.ident.ventas;

import javax.swing.table.TableModel;

import sistema.IdSistema;

/** Solicitud de crédito de un cliente, con su copropietario y su garante. */
public class ESolicitudCredito extends IdSistema {

    private Long id;
    private String id_cliente;
    private Long id_dircliente;
    private String id_cliente_conyuge;
    private Long id_dircli_conyuge;
    private String id_garante;
    private String observaciones;
    /**
     * Kept for callers only: neither this flag nor modelSeries goes into the SolicitudCredito
     * array.
     */
    private boolean cooPropietario;
    private TableModel modelSeries;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setId_cliente(String id_cliente) {
        this.id_cliente = id_cliente;
    }

    public void setId_dircliente(Long id_dircliente) {
        this.id_dircliente = id_dircliente;
    }

    public void setId_cliente_conyuge(String id_cliente_conyuge) {
        this.id_cliente_conyuge = id_cliente_conyuge;
    }

    public void setId_dircli_conyuge(Long id_dircli_conyuge) {
        this.id_dircli_conyuge = id_dircli_conyuge;
    }

    public void setId_garante(String id_garante) {
        this.id_garante = id_garante;
    }

    public String getObservaciones() {
        return observaciones;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public boolean isCooPropietario() {
        return cooPropietario;
    }

    public void setCooPropietario(boolean cooPropietario) {
        this.cooPropietario = cooPropietario;
    }

    public TableModel getModelSeries() {
        return modelSeries;
    }

    public void setModelSeries(TableModel modelSeries) {
        this.modelSeries = modelSeries;
    }

    /** VENTAS.fn_solicitud_credito */
    public Object[] SolicitudCredito() {
        // Eleven elements in a fixed order; id and the address ids are Long, so any left unset
        // appear as null rather than 0, and moving one field shifts every later position.
        return new Object[]{getOp(), id, getId_sucursal(), id_cliente, id_dircliente, id_cliente_conyuge,
            id_dircli_conyuge, id_garante, observaciones, getId_estado(), getId_usuario()};
    }
}
