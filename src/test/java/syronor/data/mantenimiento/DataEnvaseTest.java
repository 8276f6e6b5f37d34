/*
 * Checks that DataEnvase.v_envase, filtered by description, returns exactly the one container row
 * inserted directly into almacen.tbl_envase. A second row with the description "Saco 50 kg" in the
 * same database would raise the count to 2 and fail the assertion.
 */
package syronor.data.mantenimiento;

import static org.junit.jupiter.api.Assertions.assertEquals;

import database.BaseDatosPrueba;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import sistema.IdSistema;

class DataEnvaseTest {

    @BeforeAll
    static void base() throws Exception {
        BaseDatosPrueba.preparar();
    }

    @Test
    void vEnvaseMuestraLosEnvases() throws Exception {
        BaseDatosPrueba.ejecutar("insert into almacen.tbl_envase (descripcion, id_estado) values (?, 1)", "Saco 50 kg");
        IdSistema Id = new IdSistema();
        Id.setCondicion("where descripcion = 'Saco 50 kg'");
        assertEquals(1, new DataEnvase().v_envase(Id).getRowCount());
    }
}
