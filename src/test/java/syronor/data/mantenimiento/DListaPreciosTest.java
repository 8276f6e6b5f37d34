/*
 * Tests that DListaPrecios.Grabar stores a price list that can be read back by company.
 */
package syronor.data.mantenimiento;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import TableModel.ListTableModel;

import database.BaseDatosPrueba;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import syronor.ident.mantenimiento.EListaPrecios;

class DListaPreciosTest {

    @BeforeAll
    static void base() throws Exception {
        BaseDatosPrueba.preparar();
    }

    @Test
    void grabarGuardaLaListaQueSeLeePorEmpresa() {
        EListaPrecios Id = new EListaPrecios();
        Id.setOp(1);
        Id.setDescripcion("Mayorista");
        Id.setId_empresa(71);
        Id.setId_estado(1);
        assertArrayEquals(new Object[]{"Ok"}, new DListaPrecios().Grabar(Id));

        // The saved Id serves as the filter. Exactly one row is expected, so no other test may
        // save a list for company 71.
        ListTableModel lista = new DListaPrecios().fn_productosGuiaRem(Id);
        assertEquals(1, lista.getRowCount());
        assertEquals("Mayorista", lista.getValueAt(0, lista.findColumn("descripcion")));
    }
}
