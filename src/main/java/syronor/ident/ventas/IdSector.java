/*
 * Holds zone and sector values and builds two short arrays for saving a zone or a sector. The
 * department, province and country fields have getters and setters but go into neither array.
 */
package syronor.ident.ventas;

import sistema.IdSistema;

/** Zona de venta y sus sectores; tambien departamento y provincia. */
public class IdSector extends IdSistema {

    private String nombre_largo;
    private int id_zona;
    private String id_departamento;
    private String id_provincia;
    private String id_pais;

    public String getNombreLargo() {
        return nombre_largo;
    }

    public void setNombreLargo(String nombre_largo) {
        this.nombre_largo = nombre_largo;
    }

    public void setIdzona(int id_zona) {
        this.id_zona = id_zona;
    }

    public String getId_departamento() {
        return id_departamento;
    }

    public void setId_departamento(String id_departamento) {
        this.id_departamento = id_departamento;
    }

    public String getId_provincia() {
        return id_provincia;
    }

    public void setId_provincia(String id_provincia) {
        this.id_provincia = id_provincia;
    }

    public String getId_pais() {
        return id_pais;
    }

    public void setId_pais(String id_pais) {
        this.id_pais = id_pais;
    }

    /** ventas.spiu_zona */
    public Object[] toGrabarZona() {
        // Four elements, all inherited.
        return new Object[]{getOp(), getCodigo(), getDescripcion(), getId_estado()};
    }

    /** ventas.spiu_sector */
    public Object[] toGrabarSector() {
        // Four elements with no getId_estado; id_zona is an int, so a sector saved without
        // setIdzona carries 0.
        return new Object[]{getOp(), getCodigo(), nombre_largo, id_zona};
    }
}
