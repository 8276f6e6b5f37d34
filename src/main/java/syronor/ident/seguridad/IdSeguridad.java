/*
 * One instance collects a user's credentials and the values of one assignment row at a time. Each
 * builder copies its own subset into a positional Object array. Several fields are shared: item
 * feeds Toolbar and GrabarRoles; predeterminado feeds UsuarioCaja and Documents; observaciones
 * feeds UsuarioCaja, UsuarioSucursal and Documents; usuario feeds validate, GrabarUsuario and
 * Documents. A value set for one array is therefore still present when another is built from the
 * same object. The TableModel fields and tabPane are carried for callers through getters and
 * setters, apart from the arrays.
 */
package syronor.ident.seguridad;

import java.awt.Container;

import javax.swing.table.TableModel;

import sistema.IdSistema;

/**
 * A system user and what is assigned to it: roles, toolbar items, cash desks, branches and
 * document series.
 */
public class IdSeguridad extends IdSistema {

    private String usuario;
    /**
     * Sent by validate, second of two, and by GrabarUsuario, fourth after usuario.
     */
    private String clave;
    private String id_persona;
    private int id_almacen;
    private int item;
    /**
     * This class's own boolean, sent by GrabarRoles. It is separate from the inherited
     * getId_estado(), which GrabarRoles does not send.
     */
    private boolean estado;
    private boolean toolbar;
    private int id_usscaja;
    private int id_caja;
    private boolean predeterminado;
    private String observaciones;
    /**
     * The only boxed id here, so UsuarioSucursal sends null for it when unset, while the int ids
     * default to 0.
     */
    private Long id_usscusucursal;
    private int id_tienda;
    private int id_configserie;
    private int id_comprobante;
    private int id_proceso;
    private String serie;
    private TableModel modelRoles;
    private TableModel modelCaja;
    private TableModel modelAlmacen;
    private TableModel ussSucursal;
    private TableModel modelDocs;
    private Container tabPane;

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public void setClave(String clave) {
        this.clave = clave;
    }

    public void setId_persona(String id_persona) {
        this.id_persona = id_persona;
    }

    public void setId_almacen(int id_almacen) {
        this.id_almacen = id_almacen;
    }

    public void setItem(int item) {
        this.item = item;
    }

    /**
     * A second setter for the same item field, so setItem and setIdItem are interchangeable.
     */
    public void setIdItem(int item) {
        this.item = item;
    }

    public void setEstado(boolean estado) {
        this.estado = estado;
    }

    public boolean isToolbar() {
        return toolbar;
    }

    public void setToolbar(boolean toolbar) {
        this.toolbar = toolbar;
    }

    public void setId_usscaja(int id_usscaja) {
        this.id_usscaja = id_usscaja;
    }

    public void setId_caja(int id_caja) {
        this.id_caja = id_caja;
    }

    public void setPredeterminado(boolean predeterminado) {
        this.predeterminado = predeterminado;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public void setId_usscusucursal(Long id_usscusucursal) {
        this.id_usscusucursal = id_usscusucursal;
    }

    public void setId_tienda(int id_tienda) {
        this.id_tienda = id_tienda;
    }

    public void setId_configserie(int id_configserie) {
        this.id_configserie = id_configserie;
    }

    public void setId_comprobante(int id_comprobante) {
        this.id_comprobante = id_comprobante;
    }

    public void setId_proceso(int id_proceso) {
        this.id_proceso = id_proceso;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public TableModel getModelRoles() {
        return modelRoles;
    }

    public void setModelRoles(TableModel modelRoles) {
        this.modelRoles = modelRoles;
    }

    public TableModel getModelCaja() {
        return modelCaja;
    }

    public void setModelCaja(TableModel modelCaja) {
        this.modelCaja = modelCaja;
    }

    public TableModel getModelAlmacen() {
        return modelAlmacen;
    }

    public void setModelAlmacen(TableModel modelAlmacen) {
        this.modelAlmacen = modelAlmacen;
    }

    public TableModel getUssSucursal() {
        return ussSucursal;
    }

    public void setUssSucursal(TableModel ussSucursal) {
        this.ussSucursal = ussSucursal;
    }

    public TableModel getModelDocs() {
        return modelDocs;
    }

    public void setModelDocs(TableModel modelDocs) {
        this.modelDocs = modelDocs;
    }

    public Container getTabPane() {
        return tabPane;
    }

    public void setTabPane(Container tabPane) {
        this.tabPane = tabPane;
    }

    /** seguridad.ISP_DELETEUSSERALMACEN */
    public Object[] DeleteUsserAlmacen() {
        // Two elements and no getOp(): id_almacen, then the inherited user id.
        return new Object[]{id_almacen, getId_usuario()};
    }

    /** seguridad.sp_validausuario */
    public Object[] validate() {
        // Only usuario and clave, in that order, with no inherited value included.
        return new Object[]{usuario, clave};
    }

    /** seguridad.usp_asignatoolbar */
    public Object[] Toolbar() {
        // item is the same field GrabarRoles sends, so it must be set for this call before
        // building, or a leftover value goes out.
        return new Object[]{item, toolbar, getId_usuario()};
    }

    /** seguridad.spi_grabarusuarios */
    public Object[] GrabarUsuario() {
        // usuario and clave come before getDescripcion() here. This is the only array that sends
        // id_persona.
        return new Object[]{getOp(), getCodigo(), usuario, clave, getDescripcion(), id_persona, getId_estado()};
    }

    /** seguridad.spi_usuariocaja */
    public Object[] UsuarioCaja() {
        return new Object[]{getOp(), id_usscaja, id_caja, predeterminado, observaciones, getId_estado(),
            getId_usuario()};
    }

    /** seguridad.ISP_USUARIOSUCURSAL */
    public Object[] UsuarioSucursal() {
        return new Object[]{getOp(), id_usscusucursal, id_tienda, observaciones, getId_estado(), getId_usuario()};
    }

    /** seguridad.ISP__DOCUMENTOS__USUARIO */
    public Object[] Documents() {
        // Eleven elements, the largest builder here. Branch comes from the inherited
        // getId_sucursal() rather than id_tienda, and the array ends with usuario after
        // getId_usuario().
        return new Object[]{getOp(), id_configserie, id_comprobante, id_proceso, serie, getId_sucursal(),
            predeterminado, observaciones, getId_estado(), getId_usuario(), usuario};
    }

    /** seguridad.spi_asignarroles */
    public Object[] GrabarRoles() {
        return new Object[]{getOp(), item, estado, getId_usuario()};
    }

    /** seguridad.ISP_QUITARSUCURSAL */
    public Object[] QuitarSucursal() {
        // Uses the inherited getId_sucursal(), while UsuarioSucursal sends id_tienda, so the two
        // branch values are set separately.
        return new Object[]{getId_sucursal(), getId_usuario()};
    }
}
