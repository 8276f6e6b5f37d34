/*
 * Saves a shift through GrabarTurno, reads it back through v_turnos by its description, and checks
 * that the audit table logged the stored-procedure call.
 */
package syronor.data.ventas;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import TableModel.ListTableModel;

import database.BaseDatosPrueba;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import syronor.ident.ventas.IdVentas;

class DataVentasTest {

    @BeforeAll
    static void base() throws Exception {
        BaseDatosPrueba.preparar();
    }

    @Test
    void grabarTurnoSeVeEnLosTurnosYQuedaAuditado() throws Exception {
        IdVentas Id = new IdVentas();
        Id.setOp(1);
        Id.setDescripcion("Noche");
        Id.setId_estado(1);
        Id.setId_usuario("admin");
        assertArrayEquals(new Object[]{"Ok"}, new DataVentas().GrabarTurno(Id));

        IdVentas filtro = new IdVentas();
        filtro.setCondicion("where descripcion = 'Noche'");
        ListTableModel lista = new DataVentas().v_turnos(filtro);
        assertEquals(1, lista.getRowCount());
        assertEquals(1, lista.getValueAt(0, lista.findColumn("id_estado")));
        // The pattern matches any logged spiu_turno call with 'Noche' among its arguments;
        // expecting exactly one means no other admin save of 'Noche' may run against the same
        // database.
        assertEquals(1L, BaseDatosPrueba.valor("select count(*) from common.tbl_auditoria where id_usuario = 'admin'"
                + " and cadena_sql like ?", "%ventas.spiu_turno(%'Noche'%"));
    }
}
