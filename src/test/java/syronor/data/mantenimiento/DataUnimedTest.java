/*
 * Covers DataUnimed: saving a unit of measure, reading it through two views, linking it to a
 * product, and listing item categories. The helper unidad saves the unit and leaves Id already
 * filtered by the new key. Tests can therefore pass Id straight to the read methods.
 */
package syronor.data.mantenimiento;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import TableModel.ListTableModel;

import database.BaseDatosPrueba;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import sistema.IdSistema;

import syronor.ident.mantenimiento.IdUnidMedida;

class DataUnimedTest {

    @BeforeAll
    static void base() throws Exception {
        BaseDatosPrueba.preparar();
    }

    /**
     * Saves with op 1 and asserts {"Ok"} before returning. The where clause uses the key written
     * by GrabarUnidadMedida, so it must be set after the save.
     */
    private static IdUnidMedida unidad(String descripcion) {
        IdUnidMedida Id = new IdUnidMedida();
        Id.setOp(1);
        Id.setDescripcion(descripcion);
        Id.setId_estado(1);
        assertArrayEquals(new Object[]{"Ok"}, new DataUnimed().GrabarUnidadMedida(Id));
        Id.setCondicion("where id_unidadmedida = " + Id.getCodigo());
        return Id;
    }

    @Test
    void grabarUnidadMedidaGuardaYAuditaLaUnidad() throws Exception {
        IdUnidMedida Id = unidad("Kilogramo");
        assertEquals(1L, BaseDatosPrueba.valor("select count(*) from common.tbl_auditoria where codigo = ?"
                + " and cadena_sql like '%almacen.spiu_unidadmedida%'", Id.getCodigo()));
        // v_unidadmedida and V_UNIDAD must both return the saved description for the same key.
        for (ListTableModel lista : new ListTableModel[]{new DataUnimed().v_unidadmedida(Id), new DataUnimed().V_UNIDAD(Id)}) {
            assertEquals("Kilogramo", lista.getValueAt(0, lista.findColumn("descripcion")));
        }
    }

    @Test
    void unidadesPorProductoConSuDetalle() throws Exception {
        IdUnidMedida Id = unidad("Saco");
        // The link row is inserted directly, with the unit key converted to Integer for the
        // id_unidadmedida parameter.
        BaseDatosPrueba.ejecutar("insert into almacen.tbl_unidadproducto (id_producto, id_unidadmedida) values (?, ?)",
                "P-905", Integer.valueOf(Id.getCodigo()));
        // Reuses the condition set by unidad, so the product-link views are also filtered by
        // id_unidadmedida.
        ListTableModel lista = new DataUnimed().v_unidadproducto(Id);
        assertEquals("P-905", lista.getValueAt(0, lista.findColumn("id_producto")));
        // The detail view must carry both the product code "P-905" and the unit description "Saco"
        // in the same row.
        ListTableModel detalle = new DataUnimed().v_unidaddetproducto(Id);
        assertEquals("P-905", detalle.getValueAt(0, detalle.findColumn("id_producto")));
        assertEquals("Saco", detalle.getValueAt(0, detalle.findColumn("descripcion")));
    }

    @Test
    void cateitemMuestraLasCategorias() throws Exception {
        // Categories are inserted directly, so only the read side of cateitem is exercised.
        BaseDatosPrueba.ejecutar("insert into ventas.tbl_cateitem (descripcion, id_estado) values (?, 1)", "Repuestos");
        IdSistema Id = new IdSistema();
        Id.setCondicion("where descripcion = 'Repuestos'");
        assertEquals(1, new DataUnimed().cateitem(Id).getRowCount());
    }
}
