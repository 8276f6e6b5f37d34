/*
 * Checks that DataDireccion.v_direccion returns exactly the one address row inserted directly for
 * persona "D-903". The other address tests filter on different person codes, so the expected count
 * of 1 does not depend on rows they add to the same table.
 */
package syronor.data.mantenimiento;

import static org.junit.jupiter.api.Assertions.assertEquals;

import database.BaseDatosPrueba;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import sistema.IdSistema;

class DataDireccionTest {

    @BeforeAll
    static void base() throws Exception {
        BaseDatosPrueba.preparar();
    }

    @Test
    void vDireccionMuestraLasDirecciones() throws Exception {
        BaseDatosPrueba.ejecutar("insert into ventas.tbl_direccion (id_persona, id_estado) values (?, 1)", "D-903");
        IdSistema Id = new IdSistema();
        Id.setCondicion("where id_persona = 'D-903'");
        assertEquals(1, new DataDireccion().v_direccion(Id).getRowCount());
    }
}
