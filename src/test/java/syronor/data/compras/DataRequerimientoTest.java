/*
 * Integration tests for the purchase-requirement data layer, run against the database that
 * BaseDatosPrueba prepares once per class. One test saves a requirement with two grid lines
 * through DataRequerimiento and reads it back through four listing methods. The other inserts a
 * header directly and cancels it. Each write uses its own DataRequerimiento, and the test then
 * asserts that BaseDatosPrueba.abierta is false for that instance's connection. Every read uses a
 * fresh instance.
 */
package syronor.data.compras;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import TableModel.ListTableModel;

import database.BaseDatosPrueba;

import java.sql.ResultSet;
import java.util.Arrays;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import syronor.ident.compras.IdRequerimiento;

class DataRequerimientoTest {

    @BeforeAll
    static void base() throws Exception {
        BaseDatosPrueba.preparar();
    }

    /**
     * Builds an 11-cell grid row with every cell set to "1", then overwrites cells 0, 1, 2 and 5.
     * For example, fila("2", "RQ-B") gives item "2", product "RQ-B", text "Linea RQ-B" and
     * "Urgente" in cell 5.
     */
    private static Object[] fila(String item, String producto) {
        Object[] fila = new Object[11];
        Arrays.fill(fila, "1");
        fila[0] = item;
        fila[1] = producto;
        fila[2] = "Linea " + producto;
        fila[5] = "Urgente";
        return fila;
    }

    private static IdRequerimiento filtro(Object id) {
        IdRequerimiento Id = new IdRequerimiento();
        // The id is concatenated as raw text, so callers can append an ordering. For example, an
        // id of 7 plus " order by item" gives "where id_requecompra = 7 order by item".
        Id.setCondicion("where id_requecompra = " + id);
        return Id;
    }

    @Test
    void grabarRequerimientoSeVeConSusLineasEnLasListas() throws Exception {
        DefaultTableModel grilla = new DefaultTableModel(0, 11);
        grilla.addRow(fila("1", "RQ-A"));
        grilla.addRow(fila("2", "RQ-B"));
        IdRequerimiento Id = new IdRequerimiento();
        Id.setOp(1);
        Id.setDescripcion("Requerimiento de planta");
        Id.setId_estado(1);
        Id.setModelo(grilla);
        DataRequerimiento dao = new DataRequerimiento();
        // The status is read from slot 0 and the new requirement's id from slot 1, and every later
        // filter depends on that id.
        Object[] respuesta = dao.GrabarRequerimiento(Id);
        assertFalse(BaseDatosPrueba.abierta(dao.con));
        assertEquals("Ok", respuesta[0]);
        Object id = respuesta[1];
        ListTableModel cabecera = new DataRequerimiento().V_REQUERIMIENTOPRODUCCION(filtro(id));
        assertEquals("Requerimiento de planta", cabecera.getValueAt(0, cabecera.findColumn("descripcion")));
        assertEquals(2, new DataRequerimiento().V_DETREQUEPRODUCCION(filtro(id)).getRowCount());
        // Ordering by item makes row 1 the second grid row, so its product must be RQ-B.
        ListTableModel busqueda = new DataRequerimiento().V_SEARCHDETREQUERIMIENTO(filtro(id + " order by item"));
        assertEquals("RQ-B", busqueda.getValueAt(1, busqueda.findColumn("id_producto")));
        // Each result row carries both the header description and one line's product. The loop
        // expects exactly two rows in item order, and the final next() confirms there is no third.
        ResultSet rs = new DataRequerimiento().V_REQUERIMIENTOPRODUCCIONIMP(filtro(id + " order by item"));
        for (String producto : new String[]{"RQ-A", "RQ-B"}) {
            assertTrue(rs.next());
            assertEquals("Requerimiento de planta", rs.getString("descripcion"));
            assertEquals(producto, rs.getString("id_producto"));
        }
        assertFalse(rs.next());
    }

    @Test
    void anularRequerimientoLoMarcaAnulado() throws Exception {
        // The header is inserted directly with id_estado 1, so the cancel step is tested on its
        // own, without GrabarRequerimiento.
        Object id = BaseDatosPrueba.valor("insert into compras.tbl_requecompra (descripcion, id_estado)"
                + " values (?, 1) returning id_requecompra", "Requerimiento anulado");
        IdRequerimiento Id = new IdRequerimiento();
        Id.setCodigo(id.toString());
        Id.setId_usuario("admin");
        DataRequerimiento dao = new DataRequerimiento();
        // A successful cancel returns "Ok" with null in the second slot rather than an id.
        assertArrayEquals(new Object[]{"Ok", null}, dao.AnularRequerimiento(Id));
        assertFalse(BaseDatosPrueba.abierta(dao.con));
        ListTableModel lista = new DataRequerimiento().V_REQUERIMIENTOPRODUCCION(filtro(id));
        // After the cancel, the stored state must change from 1 to 2.
        assertEquals(2, lista.getValueAt(0, lista.findColumn("id_estado")));
    }
}
