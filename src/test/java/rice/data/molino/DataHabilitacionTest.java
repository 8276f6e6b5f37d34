/*
 * Saves a habilitación together with its credit through DataHabilitacion.Grabar, then modifies
 * both. It checks the row in the v_habilitacion list, the credit, the single link row in
 * molino.tbl_hbtcredito and the audit row. The grabar helper fills both objects with the same op
 * (1 on the first save, 2 on the update), putting the habilitación on branch 3 and the credit on
 * branch 4. The update passes back the ids read after the first save.
 */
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
    void grabarYLuegoModificarGuardaLaHabilitacionSuAuditoriaSuCreditoYUnSoloEnlace() throws Exception {
        // First save: op 1 with no codes, and the answer must be exactly {"Ok"}.
        assertArrayEquals(new Object[]{"Ok"}, grabar(1, null, "1500.50", null));

        IdHabilitacion filtro = new IdHabilitacion();
        filtro.setCondicion("where descripcion = 'Campana de invierno'");
        ListTableModel lista = new DataHabilitacion().v_habilitacion(filtro);
        assertEquals(1, lista.getRowCount());
        Object habilitacion = lista.getValueAt(0, lista.findColumn("id_habilitacion"));
        assertEquals(new BigDecimal("1500.50"), lista.getValueAt(0, lista.findColumn("imp_habilitacion")));
        assertEquals(3, lista.getValueAt(0, lista.findColumn("id_sucursal")));
        // The credit is found by its description plus branch 4, which separates it from the
        // habilitación on branch 3.
        Object credito = valor("select id_credito from creditos.tbl_credito where descripcion = 'Credito de la campana'"
                + " and id_sucursal = 4");
        // The link row pairs the habilitación on branch 3 with the credit on branch 4. grabar sets
        // no date, and fec_habilitacion is expected to hold an empty string.
        assertArrayEquals(new Object[]{habilitacion, 3, credito, 4, "", new BigDecimal("1500.50"), 1, "admin"},
                filas("select id_habilitacion, id_sucursal, id_credito, id_sucursalcredito, fec_habilitacion,"
                        + " imp_habilitacion, id_estado, id_usuario from molino.tbl_hbtcredito").get(0));
        // The audit code is the habilitación id followed by its branch, so id 12 on branch 3 gives
        // "123". Exactly one such row must name spi_habilitacion.
        assertEquals(1L, valor("select count(*) from common.tbl_auditoria where codigo = ? and id_usuario = 'admin'"
                + " and cadena_sql like '%spi_habilitacion%'", habilitacion + "3"));

        // The update uses op 2 and passes both existing ids as strings; the new amount of 13800.00
        // must replace 1500.50.
        assertArrayEquals(new Object[]{"Ok"}, grabar(2, habilitacion.toString(), "13800.00", credito.toString()));
        List<Object[]> enlaces = filas("select id_credito, imp_habilitacion from molino.tbl_hbtcredito"
                + " where id_habilitacion = ?", habilitacion);
        // There is still exactly one link row after the update, so modifying must rewrite the link
        // rather than add a second one.
        assertEquals(1, enlaces.size());
        assertArrayEquals(new Object[]{credito, new BigDecimal("13800.00")}, enlaces.get(0));
    }

    /**
     * Both objects get the same op, so the habilitación and its credit are always inserted or
     * updated together; on insert both codes are null.
     */
    private static Object[] grabar(int op, String codigo, String importe, String credito) {
        IdHabilitacion Id = new IdHabilitacion();
        Id.setOp(op);
        Id.setCodigo(codigo);
        Id.setDescripcion("Campana de invierno");
        Id.setImp_habilitacion(new BigDecimal(importe));
        Id.setId_sucursal(3);
        Id.setId_estado(1);
        Id.setId_usuario("admin");
        IdCreditos IdCred = new IdCreditos();
        IdCred.setOp(op);
        IdCred.setCodigo(credito);
        IdCred.setDescripcion("Credito de la campana");
        IdCred.setId_sucursal(4);
        IdCred.setId_estado(1);
        return new DataHabilitacion().Grabar(Id, IdCred);
    }
}
