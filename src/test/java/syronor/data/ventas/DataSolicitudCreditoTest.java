/*
 * GrabarSolicitud is given a client, a co-owner, a guarantor and a pre-sale with one product and
 * one series, and the test follows each into its table. AprobarSolicitud is checked on a request
 * inserted directly in SQL. Persons are found again by description, and their keys are cast to
 * text to compare with the text columns id_cliente and id_cliente_conyuge.
 */
package syronor.data.ventas;

import static database.BaseDatosPrueba.grilla;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import TableModel.ListTableModel;

import database.BaseDatosPrueba;

import java.sql.ResultSet;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import sistema.IdSistema;

import syronor.ident.mantenimiento.IdContacto;
import syronor.ident.planillas.IdPersona;
import syronor.ident.ventas.ESolicitudCredito;
import syronor.ident.ventas.IdPreventa;

class DataSolicitudCreditoTest {

    @BeforeAll
    static void base() throws Exception {
        BaseDatosPrueba.preparar();
    }

    /**
     * Two seven-column phone rows for one person, with the number in column 4 and "true" in column
     * 5 of the first row only.
     */
    private static DefaultTableModel telefonos(String a, String b) {
        return new DefaultTableModel(new Object[][]{{1, 0, 1, null, a, "true", 1}, {1, 0, 1, null, b, "false", 1}}, new Object[7]);
    }

    /**
     * A person with op 1, identity document type "1" and state 1; callers add the phone grid.
     */
    private static IdPersona persona(String nombre) {
        IdPersona p = new IdPersona();
        p.setOp(1);
        p.setDescripcion(nombre);
        p.setId_tipdocidentidad("1");
        p.setId_estado(1);
        return p;
    }

    private static IdSistema filtro(String condicion) {
        IdSistema Id = new IdSistema();
        Id.setCondicion(condicion);
        return Id;
    }

    @Test
    void grabarSolicitudGuardaClienteCopropietarioGaranteYPreventa() throws Exception {
        IdPersona cli = persona("Rosa Quispe");
        cli.setModelo(telefonos("955111222", "955111333"));
        IdPersona coop = persona("Luis Quispe");
        coop.setModelo(telefonos("966222111", "966222333"));
        // The client is later expected to own two rows in tbl_contactopersona; this one-row grid
        // and the guarantor below are the contact inputs sent with the request.
        cli.setContacto(grilla(9, 0, "7", 7, 1, 8, "0"));
        cli.setSolicitarAval(true);
        IdContacto gar = new IdContacto();
        gar.setOp(1);
        gar.setApellidos("Rojas");
        gar.setNombres("Juan");
        gar.setGarante(true);
        gar.setId_estado(1);
        IdPreventa prev = new IdPreventa();
        prev.setOp(1);
        prev.setId_sucursal(1);
        prev.setId_estado(1);
        // A 42-column pre-sale line for P-MOTOR. The price "1,500.00" in columns 7 and 9 carries a
        // thousands comma and is later checked as 1500.
        prev.setModelo(grilla(42, 0, 1, 1, "01", 2, 1, 3, "Motor", 5, "1", 6, 1, 7, "1,500.00", 9, "1,500.00",
                11, 1, 12, 1, 19, 1, 22, "0", 23, "0", 24, 1, 26, 1, 28, "P-MOTOR", 29, "0", 30, "0", 33, "false",
                34, "0", 35, "0", 36, "1500", 41, 0));
        ESolicitudCredito sol = new ESolicitudCredito();
        sol.setOp(1);
        sol.setId_sucursal(1);
        sol.setId_estado(1);
        sol.setId_usuario("admin");
        sol.setCooPropietario(true);
        sol.setModelSeries(grilla(9, 0, 44, 3, 1, 6, 1, 7, 1, 8, 0));

        // The argument order is request, client, co-owner, guarantor, pre-sale; with
        // setCooPropietario(true) the co-owner is expected back as id_cliente_conyuge.
        Object[] r = new DataSolicitudCredito().GrabarSolicitud(sol, cli, coop, gar, prev);

        assertArrayEquals(new Object[]{"Ok", "Solicitud generada"}, r);
        Object cliente = BaseDatosPrueba.valor("select id_persona::varchar from planillas.tbl_persona where descripcion = 'Rosa Quispe'");
        Object copropietario = BaseDatosPrueba.valor("select id_persona::varchar from planillas.tbl_persona where descripcion = 'Luis Quispe'");
        ListTableModel lista = new DataSolicitudCredito().v_solicitud_credito(filtro("where id_cliente = '" + cliente + "'"));
        assertEquals(1, lista.getRowCount());
        assertEquals(copropietario, lista.getValueAt(0, lista.findColumn("id_cliente_conyuge")));
        // The join keeps only phones tied to an address of the same person, so each person needs
        // an address as well as phones. Ordering by number keeps the expected text independent of
        // insert order.
        String numeros = "select string_agg(t.nro_telefono, ',' order by t.nro_telefono) from common.tbl_telefono t"
                + " join ventas.tbl_direccion d on d.id_direccion = t.id_direccion and d.id_persona = t.id_persona"
                + " where t.id_persona = ?";
        assertEquals("955111222,955111333", BaseDatosPrueba.valor(numeros, cliente));
        assertEquals("966222111,966222333", BaseDatosPrueba.valor(numeros, copropietario));
        assertEquals(2L, BaseDatosPrueba.valor("select count(*) from ventas.tbl_contactopersona where id_colaborador = ?", cliente));
        Object id = lista.getValueAt(0, lista.findColumn("id_solicitud_credito"));
        // One row proves the pre-sale was linked to the request key through solitud_credito_id,
        // with its detail and series stored under the same pre-sale key.
        assertEquals(1L, BaseDatosPrueba.valor("select count(*) from ventas.tbl_cotizapreventa c"
                + " join ventas.tbl_detpreventa d using (id_cotizapreventa)"
                + " join almacen.tbl_seriecotizacionpreventa s using (id_cotizapreventa)"
                + " where c.solitud_credito_id = ? and d.id_producto = 'P-MOTOR' and d.precio = 1500 and s.id_serie = 44", id));
    }

    @Test
    void aprobarSolicitudCambiaSuEstado() throws Exception {
        // The request is inserted in SQL so approval is tested on its own; its key reads back as a
        // Long, hence the cast in setId.
        BaseDatosPrueba.ejecutar("insert into ventas.tbl_solicitud_credito (id_sucursal, id_cliente, id_estado) values (2, 'C-APR', 1)");
        Object id = BaseDatosPrueba.valor("select id_solicitud_credito from ventas.tbl_solicitud_credito where id_cliente = 'C-APR'");
        ESolicitudCredito sol = new ESolicitudCredito();
        sol.setId((Long) id);
        sol.setId_sucursal(2);
        sol.setId_estado(3);
        sol.setObservaciones("Aprobada");

        // AprobarSolicitud must answer "0" and the key as text; the new state 3 and the
        // observation are then read through the ResultSet listing.
        assertArrayEquals(new Object[]{"0", id.toString()}, new DataSolicitudCredito().AprobarSolicitud(sol));
        ResultSet rs = new DataSolicitudCredito().v_listar_solicitud_credito(filtro("where id_cliente = 'C-APR'"));
        assertTrue(rs.next());
        assertEquals(3, rs.getInt("id_estado"));
        assertEquals("Aprobada", rs.getString("observaciones"));
    }
}
