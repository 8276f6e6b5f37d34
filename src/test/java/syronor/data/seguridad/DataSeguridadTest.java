/*
 * Exercises DataSeguridad against the prepared database. The tests cover creating a user with
 * roles, cash desks, warehouses, branches and document series in one GrabarUsuario call, and
 * validating the password. They also cover updating role and toolbar flags, removing a warehouse
 * or a branch, and listing menus, processes and collaborators. Most tests start from grabar, which
 * saves a fresh user and returns its key, then filter with donde and compare whole rows through
 * the two filas helpers. Each test uses its own user name, so its filters see only its own rows.
 */
package syronor.data.seguridad;

import static database.BaseDatosPrueba.ejecutar;
import static database.BaseDatosPrueba.valor;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import TableModel.ListTableModel;

import database.BaseDatosPrueba;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import syronor.ident.seguridad.IdSeguridad;

class DataSeguridadTest {

    @BeforeAll
    static void base() throws Exception {
        BaseDatosPrueba.preparar();
    }

    /**
     * Builds a grid with one column per value in the first row; all rows must have that length,
     * and a call with no rows throws ArrayIndexOutOfBoundsException. The column identifiers are
     * null, so only position distinguishes the columns.
     */
    private static DefaultTableModel grid(Object[]... filas) {
        return new DefaultTableModel(filas, new Object[filas[0].length]);
    }

    /**
     * An IdSeguridad that carries only a where clause, for the read methods.
     */
    private static IdSeguridad donde(String condicion) {
        IdSeguridad Id = new IdSeguridad();
        Id.setCondicion(condicion);
        return Id;
    }

    /**
     * Builds a complete op 1 user whose password is "clave-" plus the name, so a later Grabar can
     * validate with it. The grids grant roles 1 and 2 (flag, name, item), cash desk 3, warehouse 5
     * and branch 7, all marked predeterminado where they have that flag. They also grant one F001
     * document series on branch 7.
     */
    private static IdSeguridad usuario(String nombre, String persona) {
        IdSeguridad Id = new IdSeguridad();
        Id.setOp(1);
        Id.setUsuario(nombre);
        Id.setClave("clave-" + nombre);
        Id.setId_persona(persona);
        Id.setId_estado(1);
        Id.setModelRoles(grid(new Object[]{true, "Ventas", 1}, new Object[]{true, "Caja", 2}));
        Id.setModelCaja(grid(new Object[]{3, "Caja 3", true, 0, 1}));
        Id.setModelAlmacen(grid(new Object[]{5, "Central", true, 1}));
        Id.setUssSucursal(grid(new Object[]{7, "Centro", "", 1, 1, 0}));
        Id.setModelDocs(grid(new Object[]{"Factura", "Venta", "F001", true, 4, 1, 9, 1, 1, "Centro", 7}));
        return Id;
    }

    /**
     * Asserts only the status and returns the second response slot as the key; the cast throws
     * ClassCastException if the key comes back as anything but a String.
     */
    private static String grabar(String nombre, String persona) {
        Object[] respuesta = new DataSeguridad().GrabarUsuario(usuario(nombre, persona));
        assertEquals("Ok", respuesta[0]);
        return (String) respuesta[1];
    }

    /**
     * Copies the named columns of every row into lists so whole results can be compared with
     * List.of literals. Looking columns up by name keeps the comparison independent of column
     * order.
     */
    private static List<List<Object>> filas(ListTableModel lista, String... columnas) {
        List<List<Object>> filas = new ArrayList<>();
        for (int i = 0; i < lista.getRowCount(); i++) {
            List<Object> fila = new ArrayList<>();
            for (String columna : columnas) {
                fila.add(lista.getValueAt(i, lista.findColumn(columna)));
            }
            filas.add(fila);
        }
        return filas;
    }

    /**
     * The ResultSet counterpart reads the cursor to the end, so rs cannot be reused afterwards.
     * getObject keeps the driver's types, which the expected Integer, Boolean and String values
     * must match exactly.
     */
    private static List<List<Object>> filas(ResultSet rs, String... columnas) throws Exception {
        List<List<Object>> filas = new ArrayList<>();
        while (rs.next()) {
            List<Object> fila = new ArrayList<>();
            for (String columna : columnas) {
                fila.add(rs.getObject(columna));
            }
            filas.add(fila);
        }
        return filas;
    }

    @Test
    void grabarUsuarioGuardaElUsuarioSuAuditoriaYSusRoles() throws Exception {
        // The key is read from seguridad.tbl_usuario by name so the response can be checked
        // against it; the third slot echoes id_persona "11".
        Object[] respuesta = new DataSeguridad().GrabarUsuario(usuario("ana", "11"));
        String id = String.valueOf(valor("select id_usuario from seguridad.tbl_usuario where usuario = 'ana'"));
        assertArrayEquals(new Object[]{"Ok", id, "11"}, respuesta);
        // The four user queries return id_usuario as an Integer, while the response carried it as
        // a String, hence the conversion.
        List<List<Object>> ana = List.of(List.of(Integer.valueOf(id), "ana", "11"));
        IdSeguridad deAna = donde("where usuario = 'ana'");
        assertEquals(ana, filas(new DataSeguridad().v_usuario(deAna), "id_usuario", "usuario", "id_persona"));
        assertEquals(ana, filas(new DataSeguridad().v_usuario_r(deAna), "id_usuario", "usuario", "id_persona"));
        assertEquals(ana, filas(new DataSeguridad().V_PERFILUSER(deAna), "id_usuario", "usuario", "id_persona"));
        assertEquals(ana, filas(new DataSeguridad().V_PERFILUSER_R(deAna), "id_usuario", "usuario", "id_persona"));
        // The order by item in the condition makes items 1 and 2 come out in that order, both
        // enabled as in the roles grid.
        assertEquals(List.of(List.of(1, true), List.of(2, true)), filas(new DataSeguridad().v_listar_roles(
                donde("where id_usuario = '" + id + "' order by item")), "item", "estado"));
        assertEquals(1L, valor("select count(*) from common.tbl_auditoria where codigo = ?"
                + " and cadena_sql like '%spi_grabarusuarios%'", id));
    }

    @Test
    void grabarUsuarioLeDaSusCajasAlmacenesSucursalesYDocumentos() throws Exception {
        String id = grabar("bea", null);
        IdSeguridad deBea = donde("where id_usuario = '" + id + "'");
        List<List<Object>> caja = List.of(List.of(3, true));
        assertEquals(caja, filas(new DataSeguridad().v_usuariocaja(deBea), "id_caja", "predeterminado"));
        assertEquals(caja, filas(new DataSeguridad().v_usuariocaja_r(deBea), "id_caja", "predeterminado"));
        // id_usuario_ is compared with the String key, so this view returns the user column as
        // text, unlike id_usuario elsewhere.
        List<List<Object>> almacen = List.of(List.of(5, true, id));
        assertEquals(almacen, filas(new DataSeguridad().v_usuarioalmacen(deBea), "id_almacen", "predeterminado", "id_usuario_"));
        assertEquals(almacen, filas(new DataSeguridad().v_usuarioalmacen_r(deBea), "id_almacen", "predeterminado", "id_usuario_"));
        List<List<Object>> sucursal = List.of(List.of(7, 1));
        assertEquals(sucursal, filas(new DataSeguridad().v_usuariosucursal(deBea), "id_tienda", "id_estado"));
        assertEquals(sucursal, filas(new DataSeguridad().v_usuariosucursal_r(deBea), "id_tienda", "id_estado"));
        // Expected columns are, in order, the series config 9, comprobante 1, process 4, series
        // F001, branch 7, predeterminado, and the user key as text.
        List<List<Object>> documento = List.of(List.of(9, 1, 4, "F001", 7, true, id));
        String[] columnas = {"id_configserie", "id_comprobante", "id_proceso", "serie", "id_sucursal", "predeterminado", "usuario"};
        assertEquals(documento, filas(new DataSeguridad().v__documento__usuario(deBea), columnas));
        assertEquals(documento, filas(new DataSeguridad().v__documento__usuario_r(deBea), columnas));
        // Three different queries must return identical rows for the same filter.
        assertEquals(documento, filas(new DataSeguridad().V__COMPROBANTES__USUARIO_R(deBea), columnas));
    }

    @Test
    void grabarAceptaLaClaveDelUsuarioYRechazaOtra() throws Exception {
        String id = grabar("carlos", "12");
        IdSeguridad Id = new IdSeguridad();
        Id.setUsuario("carlos");
        Id.setClave("clave-carlos");
        // Grabar validates credentials here. The right password answers status, user key and
        // persona; a wrong one answers only {"I-00"}.
        assertArrayEquals(new Object[]{"Ok", id, "12"}, new DataSeguridad().Grabar(Id));
        Id.setClave("otra");
        assertArrayEquals(new Object[]{"I-00"}, new DataSeguridad().Grabar(Id));
        // Two validations were made, but exactly one audit row under this user key is expected.
        assertEquals(1L, valor("select count(*) from common.tbl_auditoria where codigo = ?"
                + " and cadena_sql like '%sp_validausuario%'", id));
    }

    @Test
    void actualizarRolesGuardaCadaFilaYCadaCasilla() throws Exception {
        String id = grabar("dora", null);
        IdSeguridad Id = new IdSeguridad();
        Id.setId_usuario(id);
        // The grid turns item 1 off. A JCheckBox named "2" inside the tab pane covers item 2, and
        // its default unselected state is expected to store false for that item.
        Id.setModelRoles(grid(new Object[]{false, "Ventas", 1}));
        JCheckBox casilla = new JCheckBox();
        casilla.setName("2");
        Id.setTabPane(new JPanel());
        Id.getTabPane().add(casilla);
        // ActualizarRoles answers with the status followed by two null slots.
        assertArrayEquals(new Object[]{"Ok", null, null}, new DataSeguridad().ActualizarRoles(Id));
        assertEquals(List.of(List.of(1, false), List.of(2, false)), filas(new DataSeguridad().v_listar_roles(
                donde("where id_usuario = '" + id + "' order by item")), "item", "estado"));
    }

    @Test
    void asginarToolbarMarcaLosRolesElegidos() throws Exception {
        String id = grabar("eva", null);
        IdSeguridad Id = new IdSeguridad();
        Id.setId_usuario(id);
        Id.setToolbar(true);
        // Role rows here are flag then item, without the name column that usuario uses; only item
        // 2 is flagged.
        Id.setModelRoles(grid(new Object[]{false, 1}, new Object[]{true, 2}));
        assertArrayEquals(new Object[]{"Ok", null, null}, new DataSeguridad().AsginarToolbar(Id));
        // The condition keeps only rows whose toolbar flag is true, so item 2 must be the sole
        // result.
        assertEquals(List.of(List.of(2)), filas(new DataSeguridad().v_listar_roles(
                donde("where id_usuario = '" + id + "' and toolbar")), "item"));
    }

    @Test
    void deleteUsserAlmacenLeQuitaElAlmacen() throws Exception {
        String id = grabar("fidel", null);
        IdSeguridad Id = new IdSeguridad();
        // Warehouse 5 is the only one usuario grants, so removing it must leave the user with no
        // warehouse rows.
        Id.setId_almacen(5);
        Id.setId_usuario(id);
        assertArrayEquals(new Object[]{"Ok"}, new DataSeguridad().DeleteUsserAlmacen(Id));
        assertEquals(0, new DataSeguridad().v_usuarioalmacen(donde("where id_usuario = '" + id + "'")).getRowCount());
    }

    @Test
    void quitarSucursalLeQuitaLaSucursal() throws Exception {
        String id = grabar("gala", null);
        IdSeguridad Id = new IdSeguridad();
        // Branch 7 is the only branch usuario grants, so removing it must leave zero rows.
        Id.setId_sucursal(7);
        Id.setId_usuario(id);
        assertArrayEquals(new Object[]{"Ok", null, null}, new DataSeguridad().QuitarSucursal(Id));
        assertEquals(0, new DataSeguridad().v_usuariosucursal(donde("where id_usuario = '" + id + "'")).getRowCount());
    }

    @Test
    void usuariosConSuColaborador() throws Exception {
        String id = grabar("hugo", "31");
        // The collaborator shares persona "31" with the user, and the test expects
        // v_usuario_colaborador to pair them through it.
        ejecutar("insert into planillas.tbl_colaborador (id_persona, id_estado) values (?, ?)", "31", 1);
        // The generated collaborator key is read back so the expected row does not hardcode it.
        Object colaborador = valor("select id_colaborador from planillas.tbl_colaborador where id_persona = '31'");
        assertEquals(List.of(List.of(Integer.valueOf(id), colaborador)), filas(new DataSeguridad()
                .v_usuario_colaborador(donde("where usuario = 'hugo'")), "id_usuario", "id_colaborador"));
    }

    @Test
    void vListarMenuMuestraLosItems() throws Exception {
        ejecutar("insert into seguridad.tbl_item (descripcion, id_estado) values (?, ?)", "Compras", 1);
        assertEquals(List.of(List.of("Compras")), filas(new DataSeguridad()
                .v_listar_menu(donde("where descripcion = 'Compras'")), "descripcion"));
    }

    @Test
    void listaMenusMuestraLosMenus() throws Exception {
        ejecutar("insert into seguridad.tbl_menu (descripcion, id_estado) values (?, ?)", "Almacen", 1);
        assertEquals(List.of(List.of("Almacen")), filas(new DataSeguridad()
                .lista_menus(donde("where descripcion = 'Almacen'")), "descripcion"));
    }

    @Test
    void vProcesoMuestraLosProcesos() throws Exception {
        ejecutar("insert into seguridad.tbl_proceso (descripcion, id_estado) values (?, ?)", "Venta", 1);
        assertEquals(List.of(List.of("Venta")), filas(new DataSeguridad()
                .v__proceso(donde("where descripcion = 'Venta'")), "descripcion"));
    }

    @Test
    void vColaboradorMuestraLosColaboradores() throws Exception {
        // This view goes through the ResultSet form of filas, so id_persona must come back as the
        // String "41".
        ejecutar("insert into planillas.tbl_colaborador (id_persona, id_estado) values (?, ?)", "41", 1);
        assertEquals(List.of(List.of("41")), filas(new DataSeguridad()
                .V_COLABORADOR_R(donde("where id_persona = '41'")), "id_persona"));
    }
}
