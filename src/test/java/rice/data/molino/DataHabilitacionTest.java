package rice.data.molino;

import static database.BaseDatosPrueba.filas;
import static database.BaseDatosPrueba.valor;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import TableModel.ListTableModel;

import database.BaseDatosPrueba;

import java.math.BigDecimal;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import rice.ident.molino.IdHabilitacion;

import syronor.ident.creditos.IdCreditos;

class DataHabilitacionTest {

    @BeforeAll
    static void base() throws Exception {
        BaseDatosPrueba.preparar();
    }

    @Test
    void grabarGuardaLaHabilitacionSuAuditoriaSuCreditoYElEnlace() throws Exception {
        IdHabilitacion Id = new IdHabilitacion();
        Id.setOp(1);
        Id.setDescripcion("Campana de invierno");
        Id.setImp_habilitacion(new BigDecimal("1500.50"));
        Id.setId_sucursal(3);
        Id.setId_estado(1);
        Id.setId_usuario("admin");
        IdCreditos IdCred = new IdCreditos();
        IdCred.setOp(1);
        IdCred.setDescripcion("Credito de la campana");
        IdCred.setId_sucursal(4);
        IdCred.setId_estado(1);
        assertArrayEquals(new Object[]{"Ok"}, new DataHabilitacion().Grabar(Id, IdCred));

        IdHabilitacion filtro = new IdHabilitacion();
        filtro.setCondicion("where descripcion = 'Campana de invierno'");
        ListTableModel lista = new DataHabilitacion().v_habilitacion(filtro);
        assertEquals(1, lista.getRowCount());
        Object habilitacion = lista.getValueAt(0, lista.findColumn("id_habilitacion"));
        assertEquals(new BigDecimal("1500.50"), lista.getValueAt(0, lista.findColumn("imp_habilitacion")));
        assertEquals(3, lista.getValueAt(0, lista.findColumn("id_sucursal")));
        Object credito = valor("select id_credito from creditos.tbl_credito where descripcion = 'Credito de la campana'"
                + " and id_sucursal = 4");
        assertArrayEquals(new Object[]{habilitacion, 3, credito, 4, "", new BigDecimal("1500.50"), 1, "admin"},
                filas("select id_habilitacion, id_sucursal, id_credito, id_sucursalcredito, fec_habilitacion,"
                        + " imp_habilitacion, id_estado, id_usuario from molino.tbl_hbtcredito").get(0));
        assertEquals(1L, valor("select count(*) from common.tbl_auditoria where codigo = ? and id_usuario = 'admin'"
                + " and cadena_sql like '%spi_habilitacion%'", habilitacion + "3"));
    }
}
