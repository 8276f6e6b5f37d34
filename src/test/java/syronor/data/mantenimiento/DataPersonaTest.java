/*
 * Checks two reads of DataPersona against rows inserted directly. First, v_persona filtered by
 * description must return id_tipdocidentidad "6". Second, V_DIRECCION filtered by persona "P-902"
 * must return exactly one address. The description and person code differ from those used by the
 * other test classes, so their rows do not match these filters.
 */
package syronor.data.mantenimiento;

import static org.junit.jupiter.api.Assertions.assertEquals;

import TableModel.ListTableModel;

import database.BaseDatosPrueba;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import sistema.IdSistema;

class DataPersonaTest {

    @BeforeAll
    static void base() throws Exception {
        BaseDatosPrueba.preparar();
    }

    @Test
    void vPersonaMuestraLasPersonas() throws Exception {
        BaseDatosPrueba.ejecutar("insert into planillas.tbl_persona (descripcion, id_tipdocidentidad, id_estado) values (?, ?, 1)",
                "Mamani Luis", "6");
        IdSistema Id = new IdSistema();
        Id.setCondicion("where descripcion = 'Mamani Luis'");
        ListTableModel lista = new DataPersona().v_persona(Id);
        assertEquals("6", lista.getValueAt(0, lista.findColumn("id_tipdocidentidad")));
    }

    @Test
    void vDireccionMuestraLasDireccionesDeLaPersona() throws Exception {
        BaseDatosPrueba.ejecutar("insert into ventas.tbl_direccion (id_persona, id_estado) values (?, 1)", "P-902");
        IdSistema Id = new IdSistema();
        Id.setCondicion("where id_persona = 'P-902'");
        assertEquals(1, new DataPersona().V_DIRECCION(Id).getRowCount());
    }
}
