/*
 * Saves a color through DataColores.Grabar with op 1 and reads it back two ways. After the save,
 * Id.getCodigo() holds the new key. That key is used to find the audit row naming
 * almacen.spiu_color and to filter both the table-model query and the ResultSet query.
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

import sistema.IdSistema;

class DataColoresTest {

    @BeforeAll
    static void base() throws Exception {
        BaseDatosPrueba.preparar();
    }

    @Test
    void grabarGuardaYAuditaElColor() throws Exception {
        IdSistema Id = new IdSistema();
        Id.setOp(1);
        Id.setDescripcion("Rojo");
        Id.setId_estado(1);
        assertArrayEquals(new Object[]{"Ok"}, new DataColores().Grabar(Id));
        // Exactly one audit row must match this key and function name, so a save that audits twice
        // under the same code makes the count 2.
        assertEquals(1L, BaseDatosPrueba.valor("select count(*) from common.tbl_auditoria where codigo = ?"
                + " and cadena_sql like '%almacen.spiu_color%'", Id.getCodigo()));

        Id.setCondicion("where id_color = " + Id.getCodigo());
        ListTableModel lista = new DataColores().V_COLORES(Id);
        assertEquals("Rojo", lista.getValueAt(0, lista.findColumn("descripcion")));
        // The ResultSet variant must return the same row; rs.next() has to move onto it before any
        // column is read.
        ResultSet rs = new DataColores().V_COLORES_R(Id);
        assertTrue(rs.next());
        assertEquals("Rojo", rs.getString("descripcion"));
    }
}
