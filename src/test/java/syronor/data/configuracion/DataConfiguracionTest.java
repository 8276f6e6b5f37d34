/*
 * Tests DataConfiguracion writes and reads against the prepared database. nuevo fills the fields
 * the tests share, and donde builds a filter. For the two writes checked by auditado, the code
 * that the write leaves on the Id must match exactly one audit row whose SQL text names the called
 * function.
 */
package syronor.data.configuracion;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import TableModel.ListTableModel;

import database.BaseDatosPrueba;

import java.sql.ResultSet;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import sistema.IdSistema;

import syronor.ident.caja.IdCaja;

class DataConfiguracionTest {

    @BeforeAll
    static void base() throws Exception {
        BaseDatosPrueba.preparar();
    }

    /**
     * Generic so that it returns the caller's concrete type, such as IdCaja, which still lets the
     * caller set fields specific to that type. Every object it returns has op 1, state 1 and user
     * admin.
     */
    private static <T extends IdSistema> T nuevo(T Id, String descripcion) {
        Id.setOp(1);
        Id.setDescripcion(descripcion);
        Id.setId_estado(1);
        Id.setId_usuario("admin");
        return Id;
    }

    private static IdSistema donde(String condicion) {
        IdSistema Id = new IdSistema();
        Id.setCondicion(condicion);
        return Id;
    }

    /**
     * The pattern demands the function name followed by "(", for example
     * "%CAJA.ISP_LIQUIDAR_TURNO(%". The expected value is 1L because count(*) comes back as a
     * long.
     */
    private static void auditado(IdSistema Id, String funcion) throws Exception {
        assertEquals(1L, BaseDatosPrueba.valor("select count(*) from common.tbl_auditoria where codigo = ?"
                + " and cadena_sql like ?", Id.getCodigo(), "%" + funcion + "(%"));
    }

    @Test
    void liquidarTurnoGuardaLaLiquidacion() throws Exception {
        IdCaja Id = nuevo(new IdCaja(), "Cierre");
        Id.setId_turno(3);
        Id.setFecha("20/05/2024");
        assertArrayEquals(new Object[]{"Ok"}, new DataConfiguracion().LiquidarTurno(Id));
        auditado(Id, "CAJA.ISP_LIQUIDAR_TURNO");
        // The code read from the Id after the call is a string, so it is converted to Integer to
        // match the key column. The date is compared as the text "20/05/2024".
        assertEquals("20/05/2024", BaseDatosPrueba.valor("select fecha from caja.tbl_liquidar_turno"
                + " where id_liquidar_turno = ? and id_turno = 3", Integer.valueOf(Id.getCodigo())));
    }

    @Test
    void configurarParametrosSeVeEnLaConfiguracionDelSistema() throws Exception {
        IdSistema Id = nuevo(new IdSistema(), "Decimales");
        assertArrayEquals(new Object[]{"Ok"}, new DataConfiguracion().ConfigurarParametros(Id));
        auditado(Id, "CONFIGURACION.ISP_PARAMETROS");
        // The same filter feeds both the model variant and the ResultSet variant, so both must
        // return the "Decimales" row.
        IdSistema filtro = donde("where descripcion = 'Decimales'");
        ListTableModel lista = new DataConfiguracion().v_list_config_sistema(filtro);
        assertEquals(1, lista.getRowCount());
        assertEquals("Decimales", lista.getValueAt(0, lista.findColumn("descripcion")));
        ResultSet rs = new DataConfiguracion().v_list_config_sistema_r(filtro);
        assertTrue(rs.next());
        assertEquals("Decimales", rs.getString("descripcion"));
    }

    @Test
    void parametroSucursalSeVeEnLosParametrosDeLaSucursal() throws Exception {
        IdSistema Id = nuevo(new IdSistema(), "Imprime ticket");
        Id.setId_sucursal(4);
        assertArrayEquals(new Object[]{"Ok"}, new DataConfiguracion().ParametroSucursal(Id));
        // Only the listing filtered by branch 4 is checked here, with no audit assertion.
        ListTableModel lista = new DataConfiguracion().v_parametro_sucursal(donde("where id_sucursal = 4"));
        assertEquals(1, lista.getRowCount());
        assertEquals("Imprime ticket", lista.getValueAt(0, lista.findColumn("descripcion")));
    }
}
