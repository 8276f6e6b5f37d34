/*
 * Saves a brand with one linked family through Datamarcaproducto.Grabar, which takes an IdFamilia
 * whose descripcion holds the brand name. The response must be status plus the new key, with one
 * audit row naming almacen.SPI_MARCA. The quoted key then filters v_marcaproducto for the name and
 * v_marcafamilia for the link "61".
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

class DatamarcaproductoTest {

    @BeforeAll
    static void base() throws Exception {
        BaseDatosPrueba.preparar();
    }

    @Test
    void grabarGuardaLaMarcaYSuFamilia() throws Exception {
        IdFamilia Id = new IdFamilia();
        Id.setOp(1);
        Id.setDescripcion("Sol Naciente");
        Id.setId_estado(1);
        // The grid's id_familia column lists the families to link; one row gives one link.
        Id.setModelo(new DefaultTableModel(new Object[][]{{"61"}}, new Object[]{"id_familia"}));
        Object[] respuesta = new Datamarcaproducto().Grabar(Id);
        assertArrayEquals(new Object[]{"Ok", Id.getCodigo()}, respuesta);
        assertEquals(1L, BaseDatosPrueba.valor("select count(*) from common.tbl_auditoria where codigo = ?"
                + " and cadena_sql like '%almacen.SPI_MARCA%'", Id.getCodigo()));

        Id.setCondicion("where id_marca = '" + Id.getCodigo() + "'");
        ListTableModel marcas = new Datamarcaproducto().v_marcaproducto(Id);
        assertEquals("Sol Naciente", marcas.getValueAt(0, marcas.findColumn("descripcion")));
        ListTableModel enlaces = new Datamarcaproducto().v_marcafamilia(Id);
        assertEquals("61", enlaces.getValueAt(0, enlaces.findColumn("id_familia")));
    }
}
