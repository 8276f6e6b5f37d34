/*
 * Tests that DataAlmacen.GrabarAlmacen stores and audits a warehouse that both the model and
 * ResultSet readers then return.
 */
package syronor.data.mantenimiento;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import TableModel.ListTableModel;

import database.BaseDatosPrueba;

import java.sql.ResultSet;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import syronor.ident.mantenimiento.IdAlmacen;

class DataAlmacenTest {

    @BeforeAll
    static void base() throws Exception {
        BaseDatosPrueba.preparar();
    }

    @Test
    void grabarAlmacenGuardaYAuditaElAlmacen() throws Exception {
        IdAlmacen Id = new IdAlmacen();
        Id.setOp(1);
        Id.setDescripcion("Central");
        Id.setId_estado(1);
        // GrabarAlmacen sets the new code on the Id, and the audit check and the filter below both
        // depend on it.
        assertArrayEquals(new Object[]{"Ok"}, new DataAlmacen().GrabarAlmacen(Id));
        // The audited SQL must contain this exact lowercase name, and exactly one such row must
        // exist for the code.
        assertEquals(1L, BaseDatosPrueba.valor("select count(*) from common.tbl_auditoria where codigo = ?"
                + " and cadena_sql like '%almacen.spiu_almacen%'", Id.getCodigo()));

        // The Id is reused as the filter, so v_almacen and v_almacen_r query the same row.
        Id.setCondicion("where id_almacen = " + Id.getCodigo());
        ListTableModel lista = new DataAlmacen().v_almacen(Id);
        assertEquals("Central", lista.getValueAt(0, lista.findColumn("descripcion")));
        ResultSet rs = new DataAlmacen().v_almacen_r(Id);
        assertTrue(rs.next());
        assertEquals("Central", rs.getString("descripcion"));
    }
}
