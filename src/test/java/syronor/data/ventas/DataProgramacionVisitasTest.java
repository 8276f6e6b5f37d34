/*
 * Saves a two-customer visit schedule through DataProgramacionVisitas.GrabarProgramacion and reads
 * the stored visits back by vendor and date, ordered by key.
 */
package syronor.data.ventas;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import database.BaseDatosPrueba;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import syronor.ident.ventas.IdProgramacionVisitas;

class DataProgramacionVisitasTest {

    @BeforeAll
    static void base() throws Exception {
        BaseDatosPrueba.preparar();
    }

    @Test
    void grabarProgramacionGuardaUnaVisitaPorFila() throws Exception {
        IdProgramacionVisitas Id = new IdProgramacionVisitas();
        Id.setFechaVisita("2024-05-06");
        Id.setId_diasemana(1);
        Id.setId_vendedor("VEND-1");
        Id.setId_sucursal(1);
        Id.setId_usuario("admin");
        // Each seven-column row holds a balance in column 4, the customer in 5 and an address key
        // in 6. The balance "1,250.00" uses a thousands comma and is expected back as 1250.00.
        Id.setModelo(new DefaultTableModel(new Object[][]{
            {null, null, null, null, "1,250.00", "CLI-1", 11},
            {null, null, null, null, "80.00", "CLI-2", 12}}, new Object[7]));

        Object[] r = new DataProgramacionVisitas().GrabarProgramacion(Id);

        List<Object[]> visitas = BaseDatosPrueba.filas("select id_programacion::varchar, id_cliente, saldo, id_direccion"
                + " from ventas.tbl_programacion where id_vendedor = 'VEND-1' and fecha = '2024-05-06' order by id_programacion");
        assertEquals(2, visitas.size());
        // The result must be "0" plus the key of the second stored visit; the query casts
        // id_programacion with ::varchar so both are text.
        assertArrayEquals(new Object[]{"0", visitas.get(1)[0]}, r);
        // The address key comes back as a Long, so the expected value is written 11L for equals to
        // match.
        assertArrayEquals(new Object[]{"CLI-1", new BigDecimal("1250.00"), 11L}, Arrays.copyOfRange(visitas.get(0), 1, 4));
    }
}
