package sistema;

import javax.swing.table.TableModel;

/**
 * Base of every entity: what all records share (the caller's condition, the record's code and
 * state, the operation, the user and branch, the caller's grid) and the parameter arrays that the
 * DAOs ask of any record. Each array is in its save function's parameter order.
 */
public class IdSistema {

    private String condicion = "";
    private String codigo;
    private String cadena_sql;
    private int op;
    private String descripcion;
    private int id_estado;
    private String id_usuario;
    private Integer id_sucursal;
    private int anio;
    private TableModel modelo;

    public String getCondicion() {
        return condicion;
    }

    public void setCondicion(String condicion) {
        this.condicion = condicion;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public void setCadena_sql(String cadena_sql) {
        this.cadena_sql = cadena_sql;
    }

    public int getOp() {
        return op;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public int getId_estado() {
        return id_estado;
    }

    public void setId_estado(int id_estado) {
        this.id_estado = id_estado;
    }

    public void setIdEstado(int id_estado) {
        this.id_estado = id_estado;
    }

    public String getId_usuario() {
        return id_usuario;
    }

    public void setId_usuario(String id_usuario) {
        this.id_usuario = id_usuario;
    }

    public Integer getId_sucursal() {
        return id_sucursal;
    }

    public void setId_sucursal(Integer id_sucursal) {
        this.id_sucursal = id_sucursal;
    }

    public int getAnio() {
        return anio;
    }

    public void setAnio(int anio) {
        this.anio = anio;
    }

    public TableModel getModelo() {
        return modelo;
    }

    public void setModelo(TableModel modelo) {
        this.modelo = modelo;
    }

    /** common.spi_auditoria: the record's code, the SQL that saved it and the user. */
    public Object[] toAuditoria() {
        return new Object[]{codigo, cadena_sql, id_usuario};
    }

    /** The save of a plain coded record (sale type, operation, colour, group, brand). */
    public Object[] toParam() {
        return new Object[]{op, codigo, descripcion, id_estado};
    }

    public Object[] toMoneda() {
        return new Object[]{op, codigo, descripcion, id_estado};
    }

    public Object[] Comprobante() {
        return new Object[]{op, codigo, descripcion, id_estado};
    }

    public Object[] grabarDistrito() {
        return new Object[]{op, codigo, descripcion, id_estado};
    }

    public Object[] ParametrosSistema() {
        return new Object[]{op, codigo, descripcion, id_estado};
    }

    public Object[] ParametrosSucursal() {
        return new Object[]{op, codigo, descripcion, id_sucursal, id_estado};
    }
}
