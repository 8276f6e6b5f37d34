package syronor.data.common;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import TableModel.ListTableModel;

import database.BaseDatosPrueba;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import sistema.IdSistema;

class DataCommonTest {

    @BeforeAll
    static void base() throws Exception {
        BaseDatosPrueba.preparar();
    }

    private static IdSistema moneda(String descripcion) {
        IdSistema Id = new IdSistema();
        Id.setOp(1);
        Id.setDescripcion(descripcion);
        Id.setId_estado(1);
        Id.setId_usuario("admin");
        return Id;
    }

    @Test
    void grabarMonedaGuardaYAuditaCadaMoneda() throws Exception {
        IdSistema sol = moneda("Sol");
        IdSistema dolar = moneda("Dolar");
        assertArrayEquals(new Object[]{"Ok"}, new DataCommon().GrabarMoneda(sol));
        assertArrayEquals(new Object[]{"Ok"}, new DataCommon().GrabarMoneda(dolar));

        IdSistema filtro = new IdSistema();
        filtro.setCondicion("where descripcion in ('Sol', 'Dolar') order by id_moneda");
        ListTableModel lista = new DataCommon().v_moneda(filtro);
        List<Object> nombres = new ArrayList<>();
        for (int i = 0; i < lista.getRowCount(); i++) {
            nombres.add(lista.getValueAt(i, lista.findColumn("descripcion")));
        }
        assertEquals(List.of("Sol", "Dolar"), nombres);
        for (IdSistema Id : new IdSistema[]{sol, dolar}) {
            assertEquals(1L, BaseDatosPrueba.valor(
                    "select count(*) from common.tbl_auditoria where codigo = ? and id_usuario = 'admin'"
                    + " and cadena_sql like '%common.spiu_moneda%'", Id.getCodigo()));
        }
    }
}
