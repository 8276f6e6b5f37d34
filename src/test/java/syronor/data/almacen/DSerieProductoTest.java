/*
 * Checks DSerieProducto against serials that the serie helper inserts straight into
 * almacen.tbl_serie_producto. Updating a serial must change its number and warehouse and write an
 * audit row. Voiding must set state 2 and close the DAO's connection. Three movement queries must
 * each return a movement inserted directly. filtro builds a where clause on id_serie.
 */
package syronor.data.almacen;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Common.IdSeries;

import TableModel.ListTableModel;

import database.BaseDatosPrueba;

import java.sql.ResultSet;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DSerieProductoTest {

    @BeforeAll
    static void base() throws Exception {
        BaseDatosPrueba.preparar();
    }

    /**
     * The insert fixes warehouse 1, product SP-A and state 1, and returns the generated id as a
     * Long.
     */
    private static Long serie(String nro) throws Exception {
        return (Long) BaseDatosPrueba.valor("insert into almacen.tbl_serie_producto (nro_serie, nro_chasis,"
                + " anio_faricacion, anio_modelo, id_almacen, id_producto, id_unidadventa, id_estado)"
                + " values (?, 'CH', 2020, 2021, 1, 'SP-A', 1, 1) returning id_serie", nro);
    }

    private static IdSeries filtro(Long id) {
        IdSeries Id = new IdSeries();
        Id.setCondicion("where id_serie = " + id);
        return Id;
    }

    @Test
    void actualizarSerieLaCambiaYLaAudita() throws Exception {
        Long id = serie("SP-1");
        IdSeries Id = new IdSeries();
        Id.setId_serie(id);
        // The update moves the serial from warehouse 1 to 4 and renames SP-1 to SP-1B.
        Id.setId_almacen(4);
        Id.setId_estado(1);
        Id.setNRO_SERIE("SP-1B");
        Id.setId_usuario("admin");
        assertArrayEquals(new Object[]{"Ok"}, new DSerieProducto().ActualizarSerie(Id));
        ListTableModel lista = new DSerieProducto().v_serie_producto(filtro(id));
        assertEquals("SP-1B", lista.getValueAt(0, lista.findColumn("nro_serie")));
        assertEquals(4, lista.getValueAt(0, lista.findColumn("id_almacen")));
        // The audit code is the serial id as a string, and exactly one row by admin must name
        // fn_actualiza_serie_producto.
        assertEquals(1L, BaseDatosPrueba.valor("select count(*) from common.tbl_auditoria where codigo = ?"
                + " and id_usuario = 'admin' and cadena_sql like '%fn_actualiza_serie_producto%'", id.toString()));
    }

    @Test
    void anularMarcaLaSerieAnulada() throws Exception {
        Long id = serie("SP-2");
        IdSeries Id = new IdSeries();
        Id.setId_serie(id);
        DSerieProducto dao = new DSerieProducto();
        // Anular answers Ok with the serial id as a string.
        assertArrayEquals(new Object[]{"Ok", id.toString()}, dao.Anular(Id));
        // dao.con is inspected after Anular to prove its connection was closed.
        assertFalse(BaseDatosPrueba.abierta(dao.con));
        ListTableModel lista = new DSerieProducto().v_serie_producto(filtro(id));
        assertEquals(2, lista.getValueAt(0, lista.findColumn("id_estado")));
    }

    @Test
    void movimientosDeUnaSerie() throws Exception {
        Long id = serie("SP-3");
        // One movement with id_movimientoserie 900 is attached to the serial, so each query below
        // should find exactly that one.
        BaseDatosPrueba.ejecutar("insert into almacen.tbl_serie_movalmacen (id_serie, op_movimiento,"
                + " id_movimientoserie, item, observaciones) values (?, 2, 900, 1, '')", id);
        ListTableModel lista = new DSerieProducto().v_serie_producto_movimientos(filtro(id));
        assertEquals(900L, lista.getValueAt(0, lista.findColumn("id_movimientoserie")));
        // The _r variant returns a raw ResultSet, which must also expose the serial's nro_serie.
        ResultSet rs = new DSerieProducto().v_serie_producto_movimientos_r(filtro(id));
        assertTrue(rs.next());
        assertEquals("SP-3", rs.getString("nro_serie"));
        // fn_series_movimiento must return a single row for this serial, carrying its number.
        ListTableModel funcion = new DSerieProducto().fn_series_movimiento(filtro(id));
        assertEquals(1, funcion.getRowCount());
        assertEquals("SP-3", funcion.getValueAt(0, funcion.findColumn("nro_serie")));
    }
}
