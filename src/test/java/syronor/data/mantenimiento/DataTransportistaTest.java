/*
 * Saves a carrier through DataTransportista.Grabar. The call must return the status and new key,
 * and leave one audit row naming ventas.ISP__TRANSPORTISTA. The key then filters two table-model
 * queries and one ResultSet query, each of which must return the saved description.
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

import syronor.ident.mantenimiento.IdTransportista;

class DataTransportistaTest {

    @BeforeAll
    static void base() throws Exception {
        BaseDatosPrueba.preparar();
    }

    @Test
    void grabarGuardaYAuditaElTransportista() throws Exception {
        IdTransportista Id = new IdTransportista();
        Id.setOp(1);
        Id.setDescripcion("Transportes Norte");
        Id.setId_estado(1);
        Object[] respuesta = new DataTransportista().Grabar(Id);
        assertArrayEquals(new Object[]{"Ok", Id.getCodigo()}, respuesta);
        assertEquals(1L, BaseDatosPrueba.valor("select count(*) from common.tbl_auditoria where codigo = ?"
                + " and cadena_sql like '%ventas.ISP__TRANSPORTISTA%'", Id.getCodigo()));

        Id.setCondicion("where id_transportista = " + Id.getCodigo());
        // v_transportista and v__transportista are checked with the same filter, so each must
        // expose both id_transportista and descripcion.
        for (ListTableModel lista : new ListTableModel[]{new DataTransportista().v_transportista(Id), new DataTransportista().v__transportista(Id)}) {
            assertEquals("Transportes Norte", lista.getValueAt(0, lista.findColumn("descripcion")));
        }
        // rs.next() must succeed before getString; otherwise the cursor is still before the first
        // row.
        ResultSet rs = new DataTransportista().v__transportista_r(Id);
        assertTrue(rs.next());
        assertEquals("Transportes Norte", rs.getString("descripcion"));
    }
}
