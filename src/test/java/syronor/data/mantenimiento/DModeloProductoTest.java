/*
 * Tests that DModeloProduct.GrabarModelo stores and audits a model that both the model and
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

import syronor.ident.mantenimiento.EModeloProducto;

class DModeloProductoTest {

    @BeforeAll
    static void base() throws Exception {
        BaseDatosPrueba.preparar();
    }

    @Test
    void grabarModeloGuardaYAuditaElModelo() throws Exception {
        EModeloProducto Id = new EModeloProducto();
        Id.setOp(1);
        Id.setDescripcion("Clasico");
        Id.setId_estado(1);
        // GrabarModelo sets the new code on the Id, and the audit query and filter below both use
        // it.
        assertArrayEquals(new Object[]{"Ok"}, new DModeloProducto().GrabarModelo(Id));
        // The mixed-case pattern must match the audited SQL exactly, because LIKE is case
        // sensitive in PostgreSQL.
        assertEquals(1L, BaseDatosPrueba.valor("select count(*) from common.tbl_auditoria where codigo = ?"
                + " and cadena_sql like '%almacen.isp_GrabarModelo%'", Id.getCodigo()));

        // The same Id is reused as the filter for both readers.
        Id.setCondicion("where id_modelo = " + Id.getCodigo());
        ListTableModel lista = new DModeloProducto().v_modelo(Id);
        assertEquals("Clasico", lista.getValueAt(0, lista.findColumn("descripcion")));
        ResultSet rs = new DModeloProducto().v_modelo_r(Id);
        assertTrue(rs.next());
        assertEquals("Clasico", rs.getString("descripcion"));
    }
}
