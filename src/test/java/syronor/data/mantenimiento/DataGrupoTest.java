/*
 * Saves a product group through DataGrupo.Grabar with op 1 and expects only an "Ok" status. It
 * then checks that exactly one audit row under the new key names almacen.spiu_grupo. The key
 * written back into Id filters v_listar_groups, whose first row must carry the saved description.
 */
package syronor.data.mantenimiento;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import TableModel.ListTableModel;

import database.BaseDatosPrueba;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import sistema.IdSistema;

class DataGrupoTest {

    @BeforeAll
    static void base() throws Exception {
        BaseDatosPrueba.preparar();
    }

    @Test
    void grabarGuardaYAuditaElGrupo() throws Exception {
        IdSistema Id = new IdSistema();
        Id.setOp(1);
        Id.setDescripcion("Ferreteria");
        Id.setId_estado(1);
        assertArrayEquals(new Object[]{"Ok"}, new DataGrupo().Grabar(Id));
        assertEquals(1L, BaseDatosPrueba.valor("select count(*) from common.tbl_auditoria where codigo = ?"
                + " and cadena_sql like '%almacen.spiu_grupo%'", Id.getCodigo()));

        // The key is appended without quotes, so id_grupo is compared with a bare literal.
        Id.setCondicion("where id_grupo = " + Id.getCodigo());
        ListTableModel lista = new DataGrupo().v_listar_grupos(Id);
        assertEquals("Ferreteria", lista.getValueAt(0, lista.findColumn("descripcion")));
    }
}
