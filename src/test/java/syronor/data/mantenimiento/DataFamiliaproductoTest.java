/*
 * Saves a family with a single brand through DataFamiliaproducto.Grabar. Grabar is expected to
 * answer with status and the new key, and to leave one audit row naming almacen.SPI_FAMILIA(. The
 * same quoted key filters v_familia and v_familiamarca, which must return the description
 * "Cementos" and the linked brand "41".
 */
package syronor.data.mantenimiento;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import TableModel.ListTableModel;

import database.BaseDatosPrueba;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import syronor.ident.mantenimiento.IdFamilia;

class DataFamiliaproductoTest {

    @BeforeAll
    static void base() throws Exception {
        BaseDatosPrueba.preparar();
    }

    @Test
    void grabarGuardaLaFamiliaYSuMarca() throws Exception {
        IdFamilia Id = new IdFamilia();
        Id.setOp(1);
        Id.setDescripcion("Cementos");
        Id.setId_estado(1);
        Id.setModelo(new DefaultTableModel(new Object[][]{{"41"}}, new Object[]{"id_marca"}));
        Object[] respuesta = new DataFamiliaproducto().Grabar(Id);
        assertArrayEquals(new Object[]{"Ok", Id.getCodigo()}, respuesta);
        assertEquals(1L, BaseDatosPrueba.valor("select count(*) from common.tbl_auditoria where codigo = ?"
                + " and cadena_sql like '%almacen.SPI_FAMILIA(%'", Id.getCodigo()));

        // One condition serves both views, so each must expose an id_familia column.
        Id.setCondicion("where id_familia = '" + Id.getCodigo() + "'");
        ListTableModel familias = new DataFamiliaproducto().v_familia(Id);
        assertEquals("Cementos", familias.getValueAt(0, familias.findColumn("descripcion")));
        ListTableModel enlaces = new DataFamiliaproducto().v_familiamarca(Id);
        assertEquals("41", enlaces.getValueAt(0, enlaces.findColumn("id_marca")));
    }
}
