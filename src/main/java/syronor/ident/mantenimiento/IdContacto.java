/*
 * Holds a contact's identity and phone fields. Grabar packs them into an eleven-element array that
 * starts with getOp() and getCodigo(), then uses documento, apellidos and nombres where other
 * builders use getDescripcion(). The text fields are Strings passed as given and are null if
 * unset. garante is a primitive boolean and goes as false unless set.
 */
package syronor.ident.mantenimiento;

import sistema.IdSistema;

/** Contacto (aval o garante) de una persona. */
public class IdContacto extends IdSistema {

    private String documento;
    private String apellidos;
    private String nombres;
    private String telefono;
    private String celular;
    private String rpm;
    /**
     * Sent ninth, just before garante. It can also be read back through getId_contacpersona().
     */
    private String id_contacpersona;
    private boolean garante;

    public void setDocumento(String documento) {
        this.documento = documento;
    }

    public void setApellidos(String apellidos) {
        this.apellidos = apellidos;
    }

    public void setNombres(String nombres) {
        this.nombres = nombres;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    public void setRpm(String rpm) {
        this.rpm = rpm;
    }

    public String getId_contacpersona() {
        return id_contacpersona;
    }

    public void setId_contacpersona(String id_contacpersona) {
        this.id_contacpersona = id_contacpersona;
    }

    public boolean isGarante() {
        return garante;
    }

    public void setGarante(boolean garante) {
        this.garante = garante;
    }

    /** ventas.isp_contacto */
    public Object[] Grabar() {
        return new Object[]{getOp(), getCodigo(), documento, apellidos, nombres, telefono, celular, rpm,
            id_contacpersona, garante, getId_estado()};
    }
}
