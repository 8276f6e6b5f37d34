/*
 * Tests the DataIsla readers. Each test inserts a row directly with SQL and then reads it back
 * through the model or ResultSet variant of a view.
 */
package syronor.data.grifo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import TableModel.ListTableModel;

import database.BaseDatosPrueba;

import java.sql.ResultSet;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import sistema.IdSistema;

class DataIslaTest {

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
    void islas() throws Exception {
        // The description "Isla Norte" is the only key the filters use, so both readers must find
        // this row by it.
        BaseDatosPrueba.ejecutar("insert into grifo.tbl_isla (descripcion, id_estado) values (?, 1)", "Isla Norte");
        ListTableModel lista = new DataIsla().v_isla(filtro("where descripcion = 'Isla Norte'"));
        assertEquals(1, lista.getRowCount());
        ResultSet rs = new DataIsla().v_isla_r(filtro("where descripcion = 'Isla Norte'"));
        assertTrue(rs.next());
        // The state inserted as 1 must come back as 1 through the ResultSet variant.
        assertEquals(1, rs.getInt("id_estado"));
    }

    @Test
    void islasPorUsuario() throws Exception {
        // Island 41 for this test and island 42 for the lado test keep their rows apart in the
        // shared database.
        BaseDatosPrueba.ejecutar("insert into grifo.tbl_isla_usuario (id_isla, id_usuario) values (?, ?)", 41, "ana");
        ResultSet rs = new DataIsla().V_ISLA_USUARIO_R(filtro("where id_usuario = 'ana'"));
        assertTrue(rs.next());
        assertEquals(41, rs.getInt("id_isla"));
    }

    @Test
    void ladosPorIsla() throws Exception {
        BaseDatosPrueba.ejecutar("insert into grifo.tbl_lado_isla (id_isla, descripcion) values (?, ?)", 42, "Lado A");
        // The filter on island 42 must return the lado inserted just above, with its description
        // intact.
        ResultSet rs = new DataIsla().v_lado_isla_r(filtro("where id_isla = 42"));
        assertTrue(rs.next());
        assertEquals("Lado A", rs.getString("descripcion"));
    }
}
