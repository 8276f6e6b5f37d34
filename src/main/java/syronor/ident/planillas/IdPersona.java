/*
 * One instance carries the person, an address id, one phone and one contact relation, and four
 * builders each copy their own subset into a positional array. toPersonaDireccion and
 * toPersonaTelefono both send iddireccion, the second in its sixth slot, so it must be set before
 * either is built. toPersonaTelefono starts with optele instead of getOp(), so its first value is
 * set on its own. Because every builder reads fields that persist, a value set for one array stays
 * in place for the next.
 */
package syronor.ident.planillas;

import javax.swing.table.TableModel;

import sistema.IdSistema;

/** Persona (cliente o copropietario) con su dirección, sus teléfonos y sus contactos. */
public class IdPersona extends IdSistema {

    private String id_tipdocidentidad;
    private String id_persona;
    /**
     * id_coopropietario travels with id_persona in toPersonaDireccion. Both are Strings and go as
     * null when unset.
     */
    private String id_coopropietario;
    private boolean copropietario;
    private boolean solicitarAval;
    private TableModel contacto;
    /**
     * Primitive long, so toPersonaDireccion and toPersonaTelefono both send 0 when no address id
     * has been set.
     */
    private long iddireccion;
    /**
     * Sent first by toPersonaTelefono in place of getOp(). An unset value goes as 0 whatever
     * getOp() holds.
     */
    private int optele;
    private int id_telefono;
    private int idtipotelefono;
    private String nrotelefono;
    private boolean predeterminado;
    private String id_contacpersona;
    private String id_contacto;
    private String id_Colaborador;
    private int tipo_contacto;
    private String observaciones;
    private boolean garante;

    public String getId_tipdocidentidad() {
        return id_tipdocidentidad;
    }

    public void setId_tipdocidentidad(String id_tipdocidentidad) {
        this.id_tipdocidentidad = id_tipdocidentidad;
    }

    public void setId_persona(String id_persona) {
        this.id_persona = id_persona;
    }

    public void setId_coopropietario(String id_coopropietario) {
        this.id_coopropietario = id_coopropietario;
    }

    public boolean isCopropietario() {
        return copropietario;
    }

    public void setCopropietario(boolean copropietario) {
        this.copropietario = copropietario;
    }

    public boolean isSolicitarAval() {
        return solicitarAval;
    }

    public void setSolicitarAval(boolean solicitarAval) {
        this.solicitarAval = solicitarAval;
    }

    public TableModel getContacto() {
        return contacto;
    }

    public void setContacto(TableModel contacto) {
        this.contacto = contacto;
    }

    public void setIddireccion(long iddireccion) {
        this.iddireccion = iddireccion;
    }

    public void setOptele(int optele) {
        this.optele = optele;
    }

    public void setId_telefono(int id_telefono) {
        this.id_telefono = id_telefono;
    }

    public void setIdtipotelefono(int idtipotelefono) {
        this.idtipotelefono = idtipotelefono;
    }

    public void setNrotelefono(String nrotelefono) {
        this.nrotelefono = nrotelefono;
    }

    public void setPredeterminado(boolean predeterminado) {
        this.predeterminado = predeterminado;
    }

    public void setId_contacpersona(String id_contacpersona) {
        this.id_contacpersona = id_contacpersona;
    }

    public void setId_contacto(String id_contacto) {
        this.id_contacto = id_contacto;
    }

    public void setId_Colaborador(String id_Colaborador) {
        this.id_Colaborador = id_Colaborador;
    }

    public void setTipo_contacto(int tipo_contacto) {
        this.tipo_contacto = tipo_contacto;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public void setGarante(boolean garante) {
        this.garante = garante;
    }

    /** planillas.spiu_persona */
    public Object[] toPersona() {
        // Five elements. id_tipdocidentidad is the only field of this class here, placed between
        // descripcion and estado.
        return new Object[]{getOp(), getCodigo(), getDescripcion(), id_tipdocidentidad, getId_estado()};
    }

    /** ventas.spi_direccion */
    public Object[] toPersonaDireccion() {
        return new Object[]{getOp(), iddireccion, id_persona, id_coopropietario, getId_estado()};
    }

    /** common.spi_telefono */
    public Object[] toPersonaTelefono() {
        // Eight elements. getCodigo() sits third, after optele and id_telefono, rather than second
        // as in the other builders.
        return new Object[]{optele, id_telefono, getCodigo(), idtipotelefono, nrotelefono, iddireccion, predeterminado,
            getId_estado()};
    }

    /** VENTAS.ISP_PERSONACONTACTO, VENTAS.FN_CONTACTO_PERSONA */
    public Object[] Contacto() {
        // Omits getCodigo() and getDescripcion(). Instead it carries id_contacpersona, id_contacto
        // and id_Colaborador, then tipo_contacto, an int that is 0 when unset.
        return new Object[]{getOp(), id_contacpersona, id_contacto, id_Colaborador, tipo_contacto, observaciones,
            garante, getId_estado()};
    }
}
