/*
 * Saves a product family together with a grid of brand ids and checks every read path.
 * DataFamilia.Grabar is expected to write the family, one link row per grid row, and one audit
 * entry naming almacen.spiu_familia. The family is then read through v_listar_familias and its
 * ResultSet form, and the links through v_familiamarca and v_familiamarca_r.
 */
package syronor.data.mantenimiento;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import TableModel.ListTableModel;

import database.BaseDatosPrueba;

import java.sql.ResultSet;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import syronor.ident.mantenimiento.IdFamilia;

class DataFamiliaTest {

    @BeforeAll
    static void base() throws Exception {
        BaseDatosPrueba.preparar();
    }

    @Test
    void grabarGuardaLaFamiliaYUnEnlacePorMarcaDelGrid() throws Exception {
        IdFamilia Id = new IdFamilia();
        Id.setOp(1);
        Id.setDescripcion("Pinturas");
        Id.setId_estado(1);
        // Two grid rows in an id_marca column, "31" and "32", should become two link rows for the
        // new family.
        Id.setModelo(new DefaultTableModel(new Object[][]{{"31"}, {"32"}}, new Object[]{"id_marca"}));
        assertArrayEquals(new Object[]{"Ok"}, new DataFamilia().Grabar(Id));
        assertEquals(1L, BaseDatosPrueba.valor("select count(*) from common.tbl_auditoria where codigo = ?"
                + " and cadena_sql like '%almacen.spiu_familia%'", Id.getCodigo()));

        // The key is quoted here, so id_familia is compared with a text literal.
        Id.setCondicion("where id_familia = '" + Id.getCodigo() + "'");
        ListTableModel familias = new DataFamilia().v_listar_familias(Id);
        assertEquals("Pinturas", familias.getValueAt(0, familias.findColumn("descripcion")));
        ResultSet rs = new DataFamilia().v_listar_familias_r(Id);
        assertTrue(rs.next());
        assertEquals("Pinturas", rs.getString("descripcion"));

        // Appending order by id_marca fixes the row order so that "31" is row 0 and "32" is row 1;
        // without it the index checks could swap.
        Id.setCondicion("where id_familia = '" + Id.getCodigo() + "' order by id_marca");
        ListTableModel enlaces = new DataFamilia().v_familiamarca(Id);
        assertEquals(2, enlaces.getRowCount());
        assertEquals("31", enlaces.getValueAt(0, enlaces.findColumn("id_marca")));
        assertEquals("32", enlaces.getValueAt(1, enlaces.findColumn("id_marca")));
        rs = new DataFamilia().v_familiamarca_r(Id);
        assertTrue(rs.next());
        assertEquals("31", rs.getString("id_marca"));
    }
}
