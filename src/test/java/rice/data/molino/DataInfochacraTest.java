/*
 * Checks DataInfochacra. Saving a chacra must make it appear in v_infochacra and leave an audit
 * row. The campaign, harvest-type and sowing-type lists must each return a row inserted straight
 * into their tables. The helper donde builds a where filter on the description, and descripcion
 * asserts that the result has exactly one row and returns that row's description.
 */
package rice.data.molino;

import static database.BaseDatosPrueba.ejecutar;
import static database.BaseDatosPrueba.valor;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import TableModel.ListTableModel;

import database.BaseDatosPrueba;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import rice.ident.molino.IdInfochacra;

import sistema.IdSistema;

class DataInfochacraTest {

    @BeforeAll
    static void base() throws Exception {
        BaseDatosPrueba.preparar();
    }

    private static IdSistema donde(String descripcion) {
        IdSistema Id = new IdSistema();
        // The description is pasted between quotes into the SQL text, so the values used here must
        // not contain a quote.
        Id.setCondicion("where descripcion = '" + descripcion + "'");
        return Id;
    }

    private static Object descripcion(ListTableModel lista) {
        // This fails unless exactly one row matched, so each test needs a description that no
        // other test inserts.
        assertEquals(1, lista.getRowCount());
        return lista.getValueAt(0, lista.findColumn("descripcion"));
    }

    @Test
    void grabarGuardaLaChacraYSuAuditoria() throws Exception {
        IdInfochacra Id = new IdInfochacra();
        Id.setOp(1);
        Id.setDescripcion("Chacra La Esperanza");
        Id.setId_sucursal(2);
        Id.setId_estado(1);
        Id.setId_usuario("admin");
        assertArrayEquals(new Object[]{"Ok"}, new DataInfochacra().Grabar(Id));
        ListTableModel lista = new DataInfochacra().v_infochacra(donde("Chacra La Esperanza"));
        assertEquals("Chacra La Esperanza", descripcion(lista));
        assertEquals(2, lista.getValueAt(0, lista.findColumn("id_sucursal")));
        Object chacra = lista.getValueAt(0, lista.findColumn("id_infochacra"));
        // The audit code is the chacra id followed by branch 2, so id 5 gives "52". Exactly one
        // such row must name spi_infochacra.
        assertEquals(1L, valor("select count(*) from common.tbl_auditoria where codigo = ?"
                + " and cadena_sql like '%spi_infochacra%'", chacra + "2"));
    }

    @Test
    void vCampanaMuestraLasCampanas() throws Exception {
        // The row is inserted directly rather than through DataInfochacra, so only the v_campana
        // view is exercised; the next two tests do the same for their views.
        ejecutar("insert into molino.tbl_campana (descripcion, id_estado) values (?, ?)", "Campana 2024", 1);
        assertEquals("Campana 2024", descripcion(new DataInfochacra().v_campana(donde("Campana 2024"))));
    }

    @Test
    void vTipocosechaMuestraLosTiposDeCosecha() throws Exception {
        ejecutar("insert into molino.tbl_tipocosecha (descripcion, id_estado) values (?, ?)", "Mecanizada", 1);
        assertEquals("Mecanizada", descripcion(new DataInfochacra().v_tipocosecha(donde("Mecanizada"))));
    }

    @Test
    void vTiposiembraMuestraLosTiposDeSiembra() throws Exception {
        ejecutar("insert into molino.tbl_tiposiembra (descripcion, id_estado) values (?, ?)", "Trasplante", 1);
        assertEquals("Trasplante", descripcion(new DataInfochacra().v_tiposiembra(donde("Trasplante"))));
    }
}
