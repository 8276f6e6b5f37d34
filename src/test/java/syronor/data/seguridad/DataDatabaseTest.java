/*
 * Inserts one company row directly and checks what DataDatabase.v_empresa returns for an IdSistema
 * whose condition selects that description. The result must be a ResultSet whose first row has
 * id_estado 1. rs.next() is called first to move onto that row.
 */
package syronor.data.seguridad;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import database.BaseDatosPrueba;

import java.sql.ResultSet;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import sistema.IdSistema;

class DataDatabaseTest {

    @BeforeAll
    static void base() throws Exception {
        BaseDatosPrueba.preparar();
    }

    @Test
    void listaLasEmpresas() throws Exception {
        BaseDatosPrueba.ejecutar("insert into common.tbl_empresa (descripcion, id_estado) values (?, 1)",
                "Molinera Norte");
        IdSistema filtro = new IdSistema();
        filtro.setCondicion("where descripcion = 'Molinera Norte'");
        ResultSet rs = new DataDatabase().v_empresa(filtro);
        assertTrue(rs.next());
        assertEquals(1, rs.getInt("id_estado"));
    }
}
