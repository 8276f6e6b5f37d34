/*
 * Checks DNotaIngreso. A two-row receipt note raises stock in warehouse 7 and records one serial.
 * Voiding it twice restores stock only once. A note the database rejects leaves nothing behind in
 * warehouse 8. Several list methods return rows inserted directly. The helpers build grid rows
 * from column/value pairs, a note with op 1, and a where filter, and stock sums up a warehouse's
 * stock as "product=qty" pairs sorted by product.
 */
package syronor.data.almacen;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import TableModel.ListTableModel;

import database.BaseDatosPrueba;

import java.sql.ResultSet;
import java.util.Arrays;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import sistema.IdSistema;

import syronor.ident.almacen.IdNotaIngreso;

class DNotaIngresoTest {

    @BeforeAll
    static void base() throws Exception {
        BaseDatosPrueba.preparar();
    }

    /**
     * pares alternates column index and value, so fila(29, 2, "NI-A", 6, "5") puts "NI-A" in
     * column 2 and "5" in column 6, with every other cell left as "1". pares must have an even
     * length, or pares[i + 1] goes out of bounds.
     */
    private static Object[] fila(int columnas, Object... pares) {
        Object[] fila = new Object[columnas];
        Arrays.fill(fila, "1");
        for (int i = 0; i < pares.length; i += 2) {
            fila[(int) pares[i]] = pares[i + 1];
        }
        return fila;
    }

    private static IdNotaIngreso nota(int almacen, DefaultTableModel detalle, DefaultTableModel series) {
        IdNotaIngreso Id = new IdNotaIngreso();
        Id.setOp(1);
        Id.setId_almacen(almacen);
        Id.setId_sucursal(1);
        Id.setId_estado(1);
        Id.setId_usuario("admin");
        Id.setOp_inventario(1);
        Id.setModelo(detalle);
        Id.setModelSeries(series);
        return Id;
    }

    private static IdNotaIngreso filtro(String condicion) {
        IdNotaIngreso Id = new IdNotaIngreso();
        Id.setCondicion(condicion);
        return Id;
    }

    /**
     * string_agg returns null when the warehouse has no existence rows; the rejection test relies
     * on this.
     */
    private static Object stock(int almacen) throws Exception {
        return BaseDatosPrueba.valor("select string_agg(id_producto || '=' || stock, ',' order by id_producto)"
                + " from almacen.tbl_existencias where id_almacen = ?", almacen);
    }

    @Test
    void unaNotaDeDosFilasSubeElStockDeAmbosYAnularlaLoDevuelveUnaVez() throws Exception {
        // NI-A starts with 20 in warehouse 7, while NI-B has no row yet.
        BaseDatosPrueba.ejecutar("insert into almacen.tbl_existencias values (7, 'NI-A', 1, 20)");
        DefaultTableModel detalle = new DefaultTableModel(0, 29);
        // Column 0 holds the item, 2 the product, 6 the quantity, and 18 is set to "0".
        detalle.addRow(fila(29, 0, "1", 2, "NI-A", 6, "5", 18, "0"));
        detalle.addRow(fila(29, 0, "2", 2, "NI-B", 6, "3", 18, "0"));
        DefaultTableModel series = new DefaultTableModel(0, 11);
        // The single serial row carries SN-NI-1 in column 1 and the product NI-A in column 6.
        series.addRow(fila(11, 1, "SN-NI-1", 6, "NI-A", 9, "7"));
        Object[] respuesta = new DNotaIngreso().GrabarNotaIngreso(nota(7, detalle, series));
        assertEquals("Ok", respuesta[0]);
        String id = respuesta[1].toString();
        // NI-A goes from 20 to 20 + 5 = 25, and NI-B gets a new row of 3.
        assertEquals("NI-A=25,NI-B=3", stock(7));
        assertEquals(2, new DNotaIngreso().V_DETNOTAINGRESO(filtro("where id_movimientomov = " + id)).getRowCount());
        ListTableModel series_nota = new DNotaIngreso().v_serie_movalmacen(filtro("where id_movimientoserie = " + id));
        assertEquals(1, series_nota.getRowCount());
        // The serial list returns only id_serie, so the number is looked up from
        // tbl_serie_producto.
        assertEquals("SN-NI-1", BaseDatosPrueba.valor("select nro_serie from almacen.tbl_serie_producto where id_serie = ?",
                series_nota.getValueAt(0, series_nota.findColumn("id_serie"))));

        IdNotaIngreso anular = new IdNotaIngreso();
        anular.setCodigo(id);
        anular.setId_usuario("admin");
        // Anular answers Ok with the note's id, and stock drops back: NI-A to 25 - 5 = 20, NI-B to
        // 0.
        assertArrayEquals(new Object[]{"Ok", id}, new DNotaIngreso().Anular(anular));
        assertEquals("NI-A=20,NI-B=0", stock(7));
        // A second Anular also answers Ok but must not subtract again, so stock stays at 20 and 0.
        assertArrayEquals(new Object[]{"Ok", id}, new DNotaIngreso().Anular(anular));
        assertEquals("NI-A=20,NI-B=0", stock(7));
        ListTableModel notas = new DNotaIngreso().V_NOTAINGRESO(filtro("where id_notaingreso = " + id));
        // The voided note must show state 2 in V_NOTAINGRESO.
        assertEquals(2, notas.getValueAt(0, notas.findColumn("id_estado")));
    }

    @Test
    void unaFilaQueLaBaseRechazaDeshaceLasFilasAnteriores() throws Exception {
        DefaultTableModel detalle = new DefaultTableModel(0, 29);
        // The first row is item 1 through the filler; the second sets item "9" and column 24 to
        // "2".
        detalle.addRow(fila(29, 2, "RB-A", 6, "4", 18, "0"));
        detalle.addRow(fila(29, 0, "9", 2, "RB-B", 6, "2", 18, "0", 24, "2"));
        Object[] respuesta = new DNotaIngreso().GrabarNotaIngreso(nota(8, detalle, new DefaultTableModel(0, 11)));
        // The save must fail, and the answer carries the database's message, which contains "no
        // rows".
        assertTrue(respuesta[0].toString().contains("no rows"), respuesta[0].toString());
        // A null stock and zero header and detail rows show that the first row's work was undone
        // along with the rest.
        assertEquals(null, stock(8));
        assertEquals(0L, BaseDatosPrueba.valor("select count(*) from almacen.tbl_notaingreso where id_almacen = 8"));
        assertEquals(0L, BaseDatosPrueba.valor("select count(*) from almacen.tbl_detnotaingreso where id_almacen = 8"));
    }

    @Test
    void notasConReferenciaDeCompra() throws Exception {
        BaseDatosPrueba.ejecutar("insert into almacen.tbl_notaingreso_refcompra (id_notaingreso, id_compra)"
                + " values (?, ?)", 501L, 77L);
        ListTableModel lista = new DNotaIngreso().V_NOTAINGRESO_REFCOMPRA(filtro("where id_notaingreso = 501"));
        assertEquals(77L, lista.getValueAt(0, lista.findColumn("id_compra")));
    }

    @Test
    void detalleDeNotasDeSalida() throws Exception {
        BaseDatosPrueba.ejecutar("insert into almacen.tbl_notasalidadet (id_notasalida, item, id_producto, cantidad)"
                + " values (?, 1, ?, 6)", 601L, "NS-A");
        ResultSet rs = new DNotaIngreso().V_NOTASALIDADET_R(filtro("where id_notasalida = 601"));
        assertTrue(rs.next());
        assertEquals("NS-A", rs.getString("id_producto"));
    }

    @Test
    void ingresosDeProductosTerminadosPorAnioYSucursal() throws Exception {
        // Rows are seeded for 2023 and 2024 on branch 5, and only the 2024 one must come back.
        for (int anio : new int[]{2023, 2024}) {
            BaseDatosPrueba.ejecutar("insert into almacen.tbl_ingresoproductosterminados (anio, id_sucursal,"
                    + " id_producto, cantidad) values (?, 5, ?, 10)", anio, "PT-" + anio);
        }
        IdSistema Id = new IdSistema();
        Id.setAnio(2024);
        Id.setId_sucursal(5);
        ListTableModel lista = new DNotaIngreso().fn_list_IngresoProductosTerminadosProduccion(Id);
        assertEquals(1, lista.getRowCount());
        assertEquals("PT-2024", lista.getValueAt(0, lista.findColumn("id_producto")));
    }
}
