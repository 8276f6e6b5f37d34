/*
 * Checks that DataManguera.v_listar_isla lists rows from public.tbl_estacion.
 */
package syronor.data.grifo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import TableModel.ListTableModel;

import database.BaseDatosPrueba;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import syronor.ident.grifo.IdIsla;

class DataMangueraTest {

    @BeforeAll
    static void base() throws Exception {
        BaseDatosPrueba.preparar();
    }

    @Test
    void listaLasEstaciones() throws Exception {
        // The test inserts into public.tbl_estacion, and the listing must return exactly that one
        // row, found by its description.
        BaseDatosPrueba.ejecutar("insert into public.tbl_estacion (descripcion) values (?)", "Isla 2");
        IdIsla filtro = new IdIsla();
        filtro.setCondicion("where descripcion = 'Isla 2'");
        ListTableModel lista = new DataManguera().v_listar_isla(filtro);
        assertEquals(1, lista.getRowCount());
        assertEquals("Isla 2", lista.getValueAt(0, lista.findColumn("descripcion")));
    }
}
