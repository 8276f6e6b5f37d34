/*
 * Checks DHotel writes and views against the test database. Each DHotel is built from Conexion's
 * static values, which preparar sets, so @BeforeAll must run first; donde wraps a description in a
 * where clause for the view methods.
 */
package Hotel;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import TableModel.ListTableModel;

import database.BaseDatosPrueba;
import database.Conexion;
import database.DatabaseEntity;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import sistema.IdSistema;

class DHotelTest {

    @BeforeAll
    static void base() throws Exception {
        BaseDatosPrueba.preparar();
    }

    private static DHotel hotel() {
        return new DHotel(new DatabaseEntity(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER));
    }

    private static IdSistema donde(String descripcion) {
        IdSistema Id = new IdSistema();
        Id.setCondicion("where descripcion = '" + descripcion + "'");
        return Id;
    }

    @Test
    void grabarTipoHabitacionLaGuardaEnSuLista() {
        ETipoHabitacion e = new ETipoHabitacion();
        e.setOp(1);
        e.setDescripcion("Matrimonial");
        e.setId_estado(1);
        // Saving answers a one-element array holding "Ok"; the listing then finds exactly one row
        // with id_estado 1, which relies on the database being recreated for the run.
        assertArrayEquals(new Object[]{"Ok"}, hotel().GrabarTipoHabitacion(e));
        ListTableModel lista = hotel().v_tipohabitacion(donde("Matrimonial"));
        assertEquals(1, lista.getRowCount());
        assertEquals(1, lista.getValueAt(0, lista.findColumn("id_estado")));
    }

    @Test
    void vHabitacionMuestraLasHabitaciones() throws Exception {
        BaseDatosPrueba.ejecutar("insert into hotel.tbl_habitacion (descripcion, id_estado) values (?, ?)", "Suite 101", 1);
        assertEquals(1, hotel().v_habitacion(donde("Suite 101")).getRowCount());
    }
}
