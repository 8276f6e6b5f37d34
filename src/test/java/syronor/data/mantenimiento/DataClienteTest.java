/*
 * Checks DataCliente's reads and its document counter against the database that
 * BaseDatosPrueba.preparar sets up once for the class. Each read test inserts a row with a
 * distinctive value directly, sets a where clause through IdSistema.setCondicion, and inspects the
 * returned table model. The counter test calls CorrelativoDocumento twice in a row and expects
 * consecutive numbers.
 */
package syronor.data.mantenimiento;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import TableModel.ListTableModel;

import database.BaseDatosPrueba;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import sistema.IdSistema;

import syronor.ident.planillas.IdPersona;

class DataClienteTest {

    /**
     * Runs once before all tests, so every test in the class shares the same prepared database.
     */
    @BeforeAll
    static void base() throws Exception {
        BaseDatosPrueba.preparar();
    }

    @Test
    void vClienteMuestraLasPersonas() throws Exception {
        BaseDatosPrueba.ejecutar("insert into planillas.tbl_persona (descripcion, id_tipdocidentidad, id_estado) values (?, ?, 1)",
                "Quispe Rosa", "1");
        IdSistema Id = new IdSistema();
        Id.setCondicion("where descripcion = 'Quispe Rosa'");
        // The condition must narrow V_CLIENTE to the inserted row, which is then read by column
        // name, so column order does not matter.
        ListTableModel lista = new DataCliente().V_CLIENTE(Id);
        assertEquals("1", lista.getValueAt(0, lista.findColumn("id_tipdocidentidad")));
    }

    @Test
    void vDireccionMuestraLasDireccionesDelCliente() throws Exception {
        BaseDatosPrueba.ejecutar("insert into ventas.tbl_direccion (id_persona, id_estado) values (?, 1)", "C-901");
        IdSistema Id = new IdSistema();
        Id.setCondicion("where id_persona = 'C-901'");
        assertEquals(1, new DataCliente().V_DIRECCION(Id).getRowCount());
    }

    @Test
    void correlativoDocumentoDaNumerosSeguidosPorTipo() {
        IdPersona Id = new IdPersona();
        Id.setId_tipdocidentidad("0");
        // Both calls use document type "0". The first must answer {"Ok","1"} and the second
        // {"Ok","2"}, so the counter persists between calls, and the test assumes no earlier
        // counter exists for this type.
        Object[] primero = new DataCliente().CorrelativoDocumento(Id);
        Object[] segundo = new DataCliente().CorrelativoDocumento(Id);
        assertArrayEquals(new Object[]{"Ok", "1"}, primero);
        assertArrayEquals(new Object[]{"Ok", "2"}, segundo);
    }
}
