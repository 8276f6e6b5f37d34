/*
 * Saves and voids vale-consumption receipts through DataReciboValeConsumo and reads them back by
 * description through v_recibo_vales_consumo. Each test uses its own description, so neither sees
 * the other's row.
 */
package syronor.data.ventas;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import TableModel.ListTableModel;

import Ventas.EReciboValeConsumo;

import database.BaseDatosPrueba;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import sistema.IdSistema;

class DataReciboValeConsumoTest {

    @BeforeAll
    static void base() throws Exception {
        BaseDatosPrueba.preparar();
    }

    /**
     * The description is quoted straight into the WHERE text, so it must not contain a single
     * quote.
     */
    private static ListTableModel lista(String descripcion) {
        IdSistema Id = new IdSistema();
        Id.setCondicion("where descripcion = '" + descripcion + "'");
        return new DataReciboValeConsumo().v_recibo_vales_consumo(Id);
    }

    private static EReciboValeConsumo recibo(String descripcion) {
        EReciboValeConsumo Id = new EReciboValeConsumo();
        Id.setOp(1);
        Id.setDescripcion(descripcion);
        Id.setId_estado(1);
        return Id;
    }

    @Test
    void grabarGuardaElRecibo() {
        Object[] r = new DataReciboValeConsumo().Grabar(recibo("Recibo 1"));
        ListTableModel l = lista("Recibo 1");
        assertEquals(1, l.getRowCount());
        // Grabar must return "Ok", the new key as text and a null third element, with the key
        // taken from the listed row.
        assertArrayEquals(new Object[]{"Ok", l.getValueAt(0, l.findColumn("id_consumovale")).toString(), null}, r);
        assertEquals(1, l.getValueAt(0, l.findColumn("id_estado")));
    }

    @Test
    void anularDejaElReciboAnulado() throws Exception {
        new DataReciboValeConsumo().Grabar(recibo("Recibo 2"));
        EReciboValeConsumo Id = new EReciboValeConsumo();
        // The cast requires id_consumovale to come back as an Integer.
        Id.setId_consumovale((Integer) BaseDatosPrueba.valor("select id_consumovale from ventas.tbl_consumovale where descripcion = 'Recibo 2'"));

        // Anular must answer in the same shape as Grabar, echoing the key, and the row's state
        // must then read 2.
        assertArrayEquals(new Object[]{"Ok", String.valueOf(Id.getId_consumovale()), null}, new DataReciboValeConsumo().Anular(Id));
        ListTableModel l = lista("Recibo 2");
        assertEquals(2, l.getValueAt(0, l.findColumn("id_estado")));
    }
}
