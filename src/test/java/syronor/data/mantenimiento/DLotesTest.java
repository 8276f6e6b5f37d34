/*
 * Tests DLotes: saving a lot and auditing it, and the listing of lots that expire soon.
 */
package syronor.data.mantenimiento;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import TableModel.ListTableModel;

import database.BaseDatosPrueba;

import java.sql.ResultSet;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import sistema.IdSistema;

import syronor.ident.mantenimiento.ELotes;

class DLotesTest {

    @BeforeAll
    static void base() throws Exception {
        BaseDatosPrueba.preparar();
    }

    @Test
    void grabarGuardaYAuditaElLote() throws Exception {
        ELotes Id = new ELotes();
        Id.setOp(1);
        Id.setDescripcion("L-0001");
        Id.setId_estado(1);
        // Grabar leaves the new code on the Id, and both the audit check and the listing filter
        // use it.
        assertArrayEquals(new Object[]{"Ok"}, new DLotes().Grabar(Id));
        // PostgreSQL LIKE is case sensitive, so the lowercase function name must match the casing
        // in the audited SQL text.
        assertEquals(1L, BaseDatosPrueba.valor("select count(*) from common.tbl_auditoria where codigo = ?"
                + " and cadena_sql like '%almacen.isp_grabarlotes%'", Id.getCodigo()));

        // The same Id is reused as the filter once the code is known.
        Id.setCondicion("where id_lote = " + Id.getCodigo());
        ListTableModel lista = new DLotes().V_LOTES(Id);
        assertEquals("L-0001", lista.getValueAt(0, lista.findColumn("descripcion")));
    }

    @Test
    void proximoVencerListaLosLotesQueVencenEnTreintaDias() throws Exception {
        // Adding an integer to current_date gives a date that many days ahead, so the expiry dates
        // are relative to the day the test runs.
        String lote = "insert into almacen.tbl_lote (descripcion, fecha_vencimiento, id_estado) values (?, current_date + ?, 1)";
        // The lot due in 10 days falls inside the 30-day window, and the one due in 100 days does
        // not.
        BaseDatosPrueba.ejecutar(lote, "L-pronto", 10);
        BaseDatosPrueba.ejecutar(lote, "L-lejos", 100);
        IdSistema Id = new IdSistema();
        Id.setCondicion("where descripcion in ('L-pronto', 'L-lejos')");

        ListTableModel lista = new DLotes().v_lotes_proximo_vencer(Id);
        // Only L-pronto may appear, and the ResultSet variant below must also stop after that
        // single row.
        assertEquals(1, lista.getRowCount());
        assertEquals("L-pronto", lista.getValueAt(0, lista.findColumn("descripcion")));
        ResultSet rs = new DLotes().v_lotes_proximo_vencer_r(Id);
        assertTrue(rs.next());
        assertEquals("L-pronto", rs.getString("descripcion"));
        assertFalse(rs.next());
    }
}
