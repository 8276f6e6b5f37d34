/*
 * Tests DataVarillaje.Grabar with a two-row grid. The test then checks that one measurement row
 * per grid row can be read back, with the header turn, and that the writes were audited.
 */
package syronor.data.grifo;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import TableModel.ListTableModel;

import database.BaseDatosPrueba;

import java.math.BigDecimal;
import java.util.Arrays;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import sistema.IdSistema;

import syronor.ident.grifo.IdVarillaje;

class DataVarillajeTest {

    @BeforeAll
    static void base() throws Exception {
        BaseDatosPrueba.preparar();
    }

    /**
     * Builds a 7-cell row with every cell set to "1". It then overwrites cell 1 with the reading,
     * cell 3 with the note and cell 4 with the product, so cells 0, 2, 5 and 6 keep "1".
     */
    private static Object[] fila(String producto, String varilla) {
        Object[] fila = new Object[7];
        Arrays.fill(fila, "1");
        fila[1] = varilla;
        fila[3] = "Sin novedad";
        fila[4] = producto;
        return fila;
    }

    @Test
    void grabarUnaMedidaPorFilaSeVeEnLaListaYSeAudita() throws Exception {
        DefaultTableModel grilla = new DefaultTableModel(0, 7);
        grilla.addRow(fila("VR-84", "1520.5"));
        grilla.addRow(fila("VR-D2", "980"));
        IdVarillaje Id = new IdVarillaje();
        Id.setOp(1);
        Id.setId_sucursal(1);
        Id.setFecha("2024-05-01");
        Id.setId_turno(2);
        Id.setGlosa("Cierre de turno");
        Id.setId_usuario("grifero");
        Id.setModelo(grilla);
        // A single call saves the header fields together with every grid row.
        assertArrayEquals(new Object[]{"Ok"}, new DataVarillaje().Grabar(Id));
        IdSistema filtro = new IdSistema();
        // Ordering by product puts VR-84 at row 0, so the first row's reading is 1520.5.
        filtro.setCondicion("where fecha = '2024-05-01' order by id_producto");
        ListTableModel lista = new DataVarillaje().v_varillaje(filtro);
        assertEquals(2, lista.getRowCount());
        assertEquals(new BigDecimal("1520.5"), lista.getValueAt(0, lista.findColumn("cant_varilla")));
        // The header's turn, 2, must appear on the second row as well.
        assertEquals(2, lista.getValueAt(1, lista.findColumn("id_turno")));
        // The count is 2 because the test expects one audited call per grid row.
        assertEquals(2L, BaseDatosPrueba.valor("select count(*) from common.tbl_auditoria where id_usuario = 'grifero'"
                + " and cadena_sql like '%GRIFO.ISP_VARILLAJE%'"));
    }
}
