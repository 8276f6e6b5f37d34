/*
 * Saves one bank account through DataCuentaBancaria.Grabar and checks three results. The response
 * must be status only, and there must be a single audit row naming CAJA.ISP_GRABARCUENTABANCARIA
 * under the new key. Filtered by that key, both V_CUENTAS_BANCARIAS and its ResultSet variant must
 * return the saved description.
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

import syronor.ident.mantenimiento.IdCuentaBancaria;

class DataCuentaBancariaTest {

    @BeforeAll
    static void base() throws Exception {
        BaseDatosPrueba.preparar();
    }

    @Test
    void grabarGuardaYAuditaLaCuenta() throws Exception {
        IdCuentaBancaria Id = new IdCuentaBancaria();
        Id.setOp(1);
        Id.setDescripcion("Cuenta corriente 001");
        Id.setId_estado(1);
        // Only {"Ok"} comes back, so the key is taken from Id afterwards rather than from the
        // response.
        assertArrayEquals(new Object[]{"Ok"}, new DataCuentaBancaria().Grabar(Id));
        assertEquals(1L, BaseDatosPrueba.valor("select count(*) from common.tbl_auditoria where codigo = ?"
                + " and cadena_sql like '%CAJA.ISP_GRABARCUENTABANCARIA%'", Id.getCodigo()));

        // One condition serves both the table-model and ResultSet queries, so both need an
        // id_cuentabancaria column.
        Id.setCondicion("where id_cuentabancaria = " + Id.getCodigo());
        ListTableModel lista = new DataCuentaBancaria().V_CUENTAS_BANCARIAS(Id);
        assertEquals("Cuenta corriente 001", lista.getValueAt(0, lista.findColumn("descripcion")));
        ResultSet rs = new DataCuentaBancaria().V_CUENTAS_BANCARIAS_R(Id);
        assertTrue(rs.next());
        assertEquals("Cuenta corriente 001", rs.getString("descripcion"));
    }
}
