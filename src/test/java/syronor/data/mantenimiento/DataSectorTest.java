/*
 * Exercises the geography writes of DataSector: zones with their sectors, single sectors added to
 * an existing zone, and a department followed by a province under it. Each save is followed by an
 * audit check through auditado and a read-back through the matching query. The sector test depends
 * on a zone saved first. The province step depends on the department key that the previous save
 * wrote into Id.
 */
package syronor.data.mantenimiento;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import TableModel.ListTableModel;

import database.BaseDatosPrueba;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import syronor.ident.ventas.IdSector;

class DataSectorTest {

    @BeforeAll
    static void base() throws Exception {
        BaseDatosPrueba.preparar();
    }

    /**
     * Saves a zone with op 1 and a grid with id_sector and nombre_largo columns. It asserts the
     * {"Ok", key} response and returns Id, which holds the new key for later filters.
     */
    private static IdSector zona(String descripcion, Object[][] sectores) {
        IdSector Id = new IdSector();
        Id.setOp(1);
        Id.setDescripcion(descripcion);
        Id.setId_estado(1);
        Id.setModelo(new DefaultTableModel(sectores, new Object[]{"id_sector", "nombre_largo"}));
        Object[] respuesta = new DataSector().GrabarZona(Id);
        assertArrayEquals(new Object[]{"Ok", Id.getCodigo()}, respuesta);
        return Id;
    }

    /**
     * The function name is wrapped in % and passed as the like parameter, so exactly one audit row
     * under Id's key must mention it.
     */
    private static void auditado(IdSector Id, String funcion) throws Exception {
        assertEquals(1L, BaseDatosPrueba.valor("select count(*) from common.tbl_auditoria where codigo = ?"
                + " and cadena_sql like ?", Id.getCodigo(), "%" + funcion + "%"));
    }

    @Test
    void grabarZonaGuardaLaZonaYUnSectorPorFila() throws Exception {
        // One grid row with an empty id_sector; the test expects it to be saved as the single
        // sector of the new zone.
        IdSector Id = zona("Norte", new Object[][]{{"", "Chiclayo centro"}});
        auditado(Id, "ventas.spiu_zona");

        Id.setCondicion("where id_zona = " + Id.getCodigo());
        ListTableModel zonas = new DataSector().v_zona(Id);
        assertEquals("Norte", zonas.getValueAt(0, zonas.findColumn("descripcion")));
        // Both sector views must return the same single row for this zone.
        for (ListTableModel lista : new ListTableModel[]{new DataSector().v_zona_sector(Id), new DataSector().v_listarzona_sector(Id)}) {
            assertEquals(1, lista.getRowCount());
            assertEquals("Chiclayo centro", lista.getValueAt(0, lista.findColumn("nombre_largo")));
        }
    }

    @Test
    void grabarSectorGuardaElSectorEnSuZona() throws Exception {
        // The zone has an empty grid, so the only sector in it afterwards is the one GrabarSector
        // adds below.
        IdSector zona = zona("Sur", new Object[0][]);
        IdSector Id = new IdSector();
        Id.setOp(1);
        Id.setNombreLargo("Lambayeque");
        // getCodigo returns a String, so it is parsed to the int that setIdzona takes; a
        // non-numeric key would throw NumberFormatException.
        Id.setIdzona(Integer.parseInt(zona.getCodigo()));
        assertArrayEquals(new Object[]{"Ok"}, new DataSector().GrabarSector(Id));
        auditado(Id, "ventas.spiu_sector");

        zona.setCondicion("where id_zona = " + zona.getCodigo());
        ListTableModel lista = new DataSector().v_zona_sector(zona);
        assertEquals("Lambayeque", lista.getValueAt(0, lista.findColumn("nombre_largo")));
    }

    @Test
    void grabarDepartamentoYProvincia() throws Exception {
        IdSector Id = new IdSector();
        Id.setOp(1);
        Id.setNombreLargo("Piura");
        Id.setId_pais("PE");
        assertArrayEquals(new Object[]{"Ok"}, new DataSector().GrabarDepartamento(Id));
        auditado(Id, "common.fn_departamentos");
        Id.setCondicion("where id_departamento = " + Id.getCodigo());
        ListTableModel lista = new DataSector().v_departamento(Id);
        assertEquals("Piura", lista.getValueAt(0, lista.findColumn("nombre_largo")));

        // The department key becomes the province's parent. GrabarProvincias then replaces Id's
        // codigo with the province key, which auditado and the lookup below use.
        Id.setId_departamento(Id.getCodigo());
        Id.setNombreLargo("Sullana");
        assertArrayEquals(new Object[]{"Ok"}, new DataSector().GrabarProvincias(Id));
        auditado(Id, "common.fn_provincia");
        // Reads the province back by its new key and expects its id_departamento to equal the
        // department key saved on Id.
        assertEquals(Id.getId_departamento(), BaseDatosPrueba.valor(
                "select id_departamento from common.tbl_provincia where id_provincia = ?", Integer.valueOf(Id.getCodigo())));
    }
}
