/*
 * Saves a commission with porcent_comision 2.50 through DataMantComision.Grabar, expecting only
 * "Ok", and reads it back through V_COMISIONPORCENT filtered by description.
 */
package syronor.data.mantenimiento;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import TableModel.ListTableModel;

import database.BaseDatosPrueba;

import java.math.BigDecimal;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import syronor.ident.mantenimiento.IdComision;

class DataMantComisionTest {

    @BeforeAll
    static void base() throws Exception {
        BaseDatosPrueba.preparar();
    }

    @Test
    void grabarGuardaElPorcentajeDeComision() {
        IdComision Id = new IdComision();
        Id.setOp(1);
        Id.setDescripcion("Vendedor junior");
        Id.setPorcent_comision(new BigDecimal("2.50"));
        Id.setId_estado(1);
        assertArrayEquals(new Object[]{"Ok"}, new DataMantComision().Grabar(Id));

        Id.setCondicion("where descripcion = 'Vendedor junior'");
        ListTableModel lista = new DataMantComision().V_COMISIONPORCENT(Id);
        // BigDecimal.equals also compares scale, so the stored value must come back as 2.50 with
        // two decimals; 2.5 would fail.
        assertEquals(new BigDecimal("2.50"), lista.getValueAt(0, lista.findColumn("porcent_comision")));
    }
}
