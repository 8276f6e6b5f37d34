/*
 * Saves a brand with one linked family through DataMarca.Grabar. The call must answer with status
 * and the new key, and leave one audit row naming almacen.spiu_marca. The quoted key then filters
 * v_listar_marcas for the description and v_marcafamilia for the link.
 */
package syronor.data.mantenimiento;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import TableModel.ListTableModel;

import database.BaseDatosPrueba;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import sistema.IdSistema;

class DataMarcaTest {

    @BeforeAll
    static void base() throws Exception {
        BaseDatosPrueba.preparar();
    }

    @Test
    void grabarGuardaLaMarcaYSuFamilia() throws Exception {
        IdSistema Id = new IdSistema();
        Id.setOp(1);
        Id.setDescripcion("Andina");
        Id.setId_estado(1);
        // The grid column is id_familia here, the reverse of the family tests; its single row "51"
        // should become one link row.
        Id.setModelo(new DefaultTableModel(new Object[][]{{"51"}}, new Object[]{"id_familia"}));
        Object[] respuesta = new DataMarca().Grabar(Id);
        assertArrayEquals(new Object[]{"Ok", Id.getCodigo()}, respuesta);
        assertEquals(1L, BaseDatosPrueba.valor("select count(*) from common.tbl_auditoria where codigo = ?"
                + " and cadena_sql like '%almacen.spiu_marca%'", Id.getCodigo()));

        Id.setCondicion("where id_marca = '" + Id.getCodigo() + "'");
        ListTableModel marcas = new DataMarca().v_listar_marcas(Id);
        assertEquals("Andina", marcas.getValueAt(0, marcas.findColumn("descripcion")));
        ListTableModel enlaces = new DataMarca().v_marcafamilia(Id);
        assertEquals("51", enlaces.getValueAt(0, enlaces.findColumn("id_familia")));
    }
}
