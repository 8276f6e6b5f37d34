/*
 * Exercises DataContacto in two ways: saving a contact and reading it back through the table-model
 * and ResultSet queries, and listing rows inserted into ventas.tbl_contactopersona. The save test
 * expects Grabar to echo the new key and every saved field in order. It also expects exactly one
 * audit row naming VENTAS.ISP_CONTACTO under that key.
 */
package syronor.data.mantenimiento;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import TableModel.ListTableModel;

import database.BaseDatosPrueba;

import java.sql.ResultSet;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import sistema.IdSistema;

import syronor.ident.mantenimiento.IdContacto;

class DataContactoTest {

    @BeforeAll
    static void base() throws Exception {
        BaseDatosPrueba.preparar();
    }

    @Test
    void grabarDevuelveElContactoGuardadoYAuditado() throws Exception {
        IdContacto Id = new IdContacto();
        Id.setOp(1);
        Id.setDocumento("40404040");
        Id.setApellidos("Huaman Soto");
        Id.setNombres("Ana");
        Id.setTelefono("074-200300");
        Id.setCelular("979000111");
        Id.setRpm("#123");
        Id.setId_estado(1);
        // Grabar is expected to store the generated key in Id, because the expected array reads
        // Id.getCodigo() after the call.
        Object[] respuesta = new DataContacto().Grabar(Id);
        // Response layout is status, key, documento, apellidos, nombres, telefono, celular and
        // rpm; id_estado is not echoed back.
        assertArrayEquals(new Object[]{"Ok", Id.getCodigo(), "40404040", "Huaman Soto", "Ana", "074-200300", "979000111", "#123"},
                respuesta);
        assertEquals(1L, BaseDatosPrueba.valor("select count(*) from common.tbl_auditoria where codigo = ?"
                + " and cadena_sql like '%VENTAS.ISP_CONTACTO%'", Id.getCodigo()));

        Id.setCondicion("where id_contacto = " + Id.getCodigo());
        ListTableModel lista = new DataContacto().V_CONTACTO_V(Id);
        assertEquals("Huaman Soto", lista.getValueAt(0, lista.findColumn("apellidos")));
        ResultSet rs = new DataContacto().V_CONTACTO(Id);
        assertTrue(rs.next());
        assertEquals("Ana", rs.getString("nombres"));
    }

    @Test
    void vContactopersonaMuestraLosEnlaces() throws Exception {
        // The link row is inserted directly with id_contacto "5" and collaborator "C-904". The
        // collaborator value is what the filter below selects on.
        BaseDatosPrueba.ejecutar("insert into ventas.tbl_contactopersona (id_contacto, id_colaborador, id_estado) values (?, ?, 1)",
                "5", "C-904");
        IdSistema Id = new IdSistema();
        Id.setCondicion("where id_colaborador = 'C-904'");
        ListTableModel lista = new DataContacto().v_contactopersona_v(Id);
        assertEquals("5", lista.getValueAt(0, lista.findColumn("id_contacto")));
        // The ResultSet form of the same query; id_contacto is read as a String and must match the
        // "5" inserted above.
        ResultSet rs = new DataContacto().v_contactopersona(Id);
        assertTrue(rs.next());
        assertEquals("5", rs.getString("id_contacto"));
    }
}
