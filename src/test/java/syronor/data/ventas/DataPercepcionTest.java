/*
 * Saves a two-line perception through DataPercepcion.Grabar and reads it back through the header
 * view, the detail view and the print query. A second test voids a saved perception and checks its
 * state. Every read selects by id_percepcion, taken from the save result.
 */
package syronor.data.ventas;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import TableModel.ListTableModel;

import database.BaseDatosPrueba;

import java.math.BigDecimal;
import java.sql.ResultSet;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import syronor.ident.ventas.IdPercepcion;

class DataPercepcionTest {

    @BeforeAll
    static void base() throws Exception {
        BaseDatosPrueba.preparar();
    }

    /**
     * A 14-column detail line; lines differ only in the document number in column 2 and the item
     * number in column 12.
     */
    private static Object[] linea(int item, String numero) {
        return new Object[]{null, "F001", numero, "2024-05-02", "100.00", "2", "2.00", "102.00", 7, 1, 1, 1, item, 1};
    }

    private static Object[] grabar(String descripcion) {
        IdPercepcion Id = new IdPercepcion();
        Id.setOp(1);
        Id.setId_sucursal(3);
        Id.setDescripcion(descripcion);
        Id.setId_estado(1);
        Id.setId_usuario("admin");
        Id.setModelo(new DefaultTableModel(new Object[][]{linea(1, "101"), linea(2, "102")}, new Object[14]));
        return new DataPercepcion().Grabar(Id);
    }

    private static IdPercepcion filtro(String condicion) {
        IdPercepcion Id = new IdPercepcion();
        Id.setCondicion(condicion);
        return Id;
    }

    @Test
    void grabarGuardaCabeceraYDetalleQueSeImprimen() throws Exception {
        Object[] r = grabar("Percepcion mayo");

        assertEquals("Ok", r[0]);
        // Index 2 is expected to be "3", the same number as the sucursal set in grabar.
        assertEquals("3", r[2]);
        String donde = "where id_percepcion = " + r[1];
        ListTableModel cab = new DataPercepcion().V__PERCEPCIONES(filtro(donde));
        assertEquals("Percepcion mayo", cab.getValueAt(0, cab.findColumn("descripcion")));
        // The condition is pasted into the query text, so an ORDER BY can be appended. With items
        // 1 and 2, row 1 is the line numbered "102".
        ListTableModel det = new DataPercepcion().v__detpercepcion(filtro(donde + " order by item_id"));
        assertEquals(2, det.getRowCount());
        assertEquals("102", det.getValueAt(1, det.findColumn("numero")));
        ResultSet imp = new DataPercepcion().v__imp___percepcion(filtro(donde));
        assertTrue(imp.next());
        // getBigDecimal keeps the column's scale, so the expected value needs two decimals to be
        // equal.
        assertEquals(new BigDecimal("2.00"), imp.getBigDecimal("imp_percepcion"));
        assertEquals("Percepcion mayo", imp.getString("descripcion"));
    }

    @Test
    void anularPercepcionLaDejaAnulada() throws Exception {
        Object[] r = grabar("Percepcion a anular");
        IdPercepcion Id = new IdPercepcion();
        Id.setId_percepcion(Integer.parseInt(r[1].toString()));
        Id.setId_sucursal(3);

        // Only the key and the sucursal are set; afterwards the header must read state 2.
        assertArrayEquals(new Object[]{"Ok"}, new DataPercepcion().AnularPercepcion(Id));
        ListTableModel cab = new DataPercepcion().V__PERCEPCIONES(filtro("where id_percepcion = " + r[1]));
        assertEquals(2, cab.getValueAt(0, cab.findColumn("id_estado")));
    }
}
