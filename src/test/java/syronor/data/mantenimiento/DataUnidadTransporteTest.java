/*
 * Checks two save paths of DataUnidadTransporte: Grabar for a transport unit and
 * GrabarUnidadVehicular for a vehicle. Both Ids are built by unidad with op 1 and state 1. Each
 * save must answer with status and the new key, and leave one audit row under that key naming its
 * own function. The unit is read back through v__unidad__transporte; the vehicle is checked
 * directly in ventas.tbl_unidad_vehicular.
 */
package syronor.data.mantenimiento;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import TableModel.ListTableModel;

import database.BaseDatosPrueba;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import syronor.ident.mantenimiento.IdUnidadTransporte;

class DataUnidadTransporteTest {

    @BeforeAll
    static void base() throws Exception {
        BaseDatosPrueba.preparar();
    }

    /**
     * Builds an unsaved Id, leaving the choice of save method to the caller.
     */
    private static IdUnidadTransporte unidad(String descripcion) {
        IdUnidadTransporte Id = new IdUnidadTransporte();
        Id.setOp(1);
        Id.setDescripcion(descripcion);
        Id.setId_estado(1);
        return Id;
    }

    /**
     * The function name goes in as a like parameter wrapped in %, so exactly one audit row under
     * the key must contain it.
     */
    private static void auditado(IdUnidadTransporte Id, String funcion) throws Exception {
        assertEquals(1L, BaseDatosPrueba.valor("select count(*) from common.tbl_auditoria where codigo = ?"
                + " and cadena_sql like ?", Id.getCodigo(), "%" + funcion + "%"));
    }

    @Test
    void grabarGuardaYAuditaLaUnidad() throws Exception {
        IdUnidadTransporte Id = unidad("Camion M1-123");
        Object[] respuesta = new DataUnidadTransporte().Grabar(Id);
        assertArrayEquals(new Object[]{"Ok", Id.getCodigo()}, respuesta);
        auditado(Id, "ventas.ISP__UNIDAD__TRANSPORTE");

        Id.setCondicion("where id_unidad_transporte = " + Id.getCodigo());
        ListTableModel lista = new DataUnidadTransporte().v__unidad__transporte(Id);
        assertEquals("Camion M1-123", lista.getValueAt(0, lista.findColumn("descripcion")));
    }

    @Test
    void grabarUnidadVehicularGuardaYAuditaElVehiculo() throws Exception {
        IdUnidadTransporte Id = unidad("Furgon B7-456");
        Object[] respuesta = new DataUnidadTransporte().GrabarUnidadVehicular(Id);
        assertArrayEquals(new Object[]{"Ok", Id.getCodigo()}, respuesta);
        auditado(Id, "ventas.isp__unidad__vehicular");
        // Integer.valueOf turns the String key into the numeric parameter that id_unidad_vehicular
        // is compared with.
        assertEquals("Furgon B7-456", BaseDatosPrueba.valor(
                "select descripcion from ventas.tbl_unidad_vehicular where id_unidad_vehicular = ?", Integer.valueOf(Id.getCodigo())));
    }
}
