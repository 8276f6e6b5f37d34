/*
 * Tests DataContometro. One test saves a meter reading and checks both the listing and the audit
 * trail. The other two insert liquidation rows directly with SQL and check that the matching views
 * return them.
 */
package syronor.data.grifo;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import TableModel.ListTableModel;

import database.BaseDatosPrueba;

import java.math.BigDecimal;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import sistema.IdSistema;

import syronor.ident.grifo.IdContometro;

class DataContometroTest {

    @BeforeAll
    static void base() throws Exception {
        BaseDatosPrueba.preparar();
    }

    private static IdSistema filtro(String condicion) {
        IdSistema Id = new IdSistema();
        Id.setCondicion(condicion);
        return Id;
    }

    @Test
    void grabarLecturaSeVeEnLaListaYSeAudita() throws Exception {
        IdContometro Id = new IdContometro();
        Id.setOp(1);
        Id.setDescripcion("Surtidor 1: 15320.5");
        Id.setId_estado(1);
        Id.setId_usuario("grifero");
        // Grabar leaves the new code on the Id, and both the listing filter and the audit query
        // use that code.
        assertArrayEquals(new Object[]{"Ok"}, new DataContometro().Grabar(Id));
        ListTableModel lista = new DataContometro().v_listcontometro(filtro("where id_contometro = " + Id.getCodigo()));
        assertEquals("Surtidor 1: 15320.5", lista.getValueAt(0, lista.findColumn("descripcion")));
        // The audit row must match the code, the user grifero, and SQL text naming the save
        // function.
        assertEquals(1L, BaseDatosPrueba.valor("select count(*) from common.tbl_auditoria where codigo = ?"
                + " and id_usuario = 'grifero' and cadena_sql like '%GRIFO.ISP_GRABARLECCONTOMETRO%'", Id.getCodigo()));
    }

    @Test
    void liquidacionDeIslas() throws Exception {
        // Islands 31 and 32 keep these two tests' rows apart, because they share one database.
        BaseDatosPrueba.ejecutar("insert into grifo.tbl_liquidaisla (id_isla, fecha, importe) values (?, ?, ?)",
                31, "2024-05-01", new BigDecimal("850.40"));
        ListTableModel lista = new DataContometro().v_liquidaisla(filtro("where id_isla = 31"));
        // BigDecimal.equals compares scale as well as value, so the column must return 850.40 with
        // two decimals.
        assertEquals(new BigDecimal("850.40"), lista.getValueAt(0, lista.findColumn("importe")));
    }

    @Test
    void liquidacionDeTurnosPorIsla() throws Exception {
        BaseDatosPrueba.ejecutar("insert into grifo.tbl_liqturnoislas (id_turno, id_isla, importe) values (?, ?, ?)",
                3, 32, new BigDecimal("120.00"));
        ListTableModel lista = new DataContometro().V_liqturnoislas(filtro("where id_isla = 32"));
        // The turn id must come back as an Integer equal to 3.
        assertEquals(3, lista.getValueAt(0, lista.findColumn("id_turno")));
    }
}
