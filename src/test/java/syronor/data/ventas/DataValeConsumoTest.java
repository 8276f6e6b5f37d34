/*
 * Integration tests that run DataValeConsumo against the test database, which is prepared once for
 * the class. The helpers build a voucher with fourteen-column detail lines and save it through
 * Grabar. Another helper reads one named column from any listing method that takes a condition
 * string. The tests check the saved header and detail, batch numbering, the split between invoiced
 * and pending vouchers, annulment, header edits and stock lookup. Each test filters by its own id
 * or description, so rows saved by other tests do not match.
 */
package syronor.data.ventas;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import TableModel.ListTableModel;

import database.BaseDatosPrueba;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import syronor.ident.ventas.IdValeConsumo;

class DataValeConsumoTest {

    @BeforeAll
    static void base() throws Exception {
        BaseDatosPrueba.preparar();
    }

    private static Object[] linea(int item, String producto) {
        // Lines differ only in item and product, so each line gives the same 7.00 that
        // grabarGuardaElValeConSuDetalle expects in imp_total.
        return new Object[]{item, producto, null, null, "2", 1, "3.50", "0", "7.00", null, 1, 1, 1, 1};
    }

    private static IdValeConsumo vale(String descripcion, Object[]... lineas) {
        IdValeConsumo Id = new IdValeConsumo();
        Id.setOp(1);
        Id.setId_sucursal(1);
        // The voucher number reuses the description, so a saved voucher can be checked by nro_vale
        // as well as by descripcion.
        Id.setNro_vale(descripcion);
        Id.setDescripcion(descripcion);
        Id.setId_estado(1);
        Id.setId_usuario("admin");
        // The column-identifier array only fixes the column count at fourteen, matching the width
        // of each line.
        Id.setModelo(new DefaultTableModel(lineas, new Object[14]));
        return Id;
    }

    private static String grabar(String descripcion) {
        IdValeConsumo Id = vale(descripcion, linea(1, "VC-A"), linea(2, "VC-B"));
        // Grabar must return exactly {"Ok"}, and the code is then read from the same Id, so Grabar
        // is expected to store the new voucher's id there.
        assertArrayEquals(new Object[]{"Ok"}, new DataValeConsumo().Grabar(Id));
        return Id.getCodigo();
    }

    /**
     * Passes a fresh DataValeConsumo and a filter holding only the condition to the listing
     * method, then collects the named column row by row, in the order the listing returns.
     */
    private static List<Object> columna(BiFunction<DataValeConsumo, IdValeConsumo, ListTableModel> lista,
            String condicion, String columna) {
        IdValeConsumo Id = new IdValeConsumo();
        Id.setCondicion(condicion);
        ListTableModel m = lista.apply(new DataValeConsumo(), Id);
        List<Object> valores = new ArrayList<>();
        for (int i = 0; i < m.getRowCount(); i++) {
            valores.add(m.getValueAt(i, m.findColumn(columna)));
        }
        return valores;
    }

    @Test
    void grabarGuardaElValeConSuDetalle() throws Exception {
        String id = grabar("Vale uno");
        // The code is pasted straight into SQL, which works because Grabar yields a numeric id.
        String donde = "where id_valesconsumo = " + id;

        assertEquals(List.of("Vale uno"), columna(DataValeConsumo::v_valesconsumo, donde, "nro_vale"));
        IdValeConsumo filtro = new IdValeConsumo();
        filtro.setCondicion(donde);
        // Only checks that the row-returning variant yields at least one row for the same
        // condition.
        assertTrue(new DataValeConsumo().v_valesconsumo_r(filtro).next());
        assertEquals(List.of("VC-A", "VC-B"), columna(DataValeConsumo::v_detvalesconsumo,
                "where id_vale = " + id + " order by item", "id_producto"));
        assertEquals(List.of(new BigDecimal("7.00"), new BigDecimal("7.00")),
                columna(DataValeConsumo::v_impvaleconsumo, donde, "imp_total"));
    }

    @Test
    void grabarvariosDeCincoASieteDaTresVales() throws Exception {
        IdValeConsumo Id = vale("Lote", linea(1, "VC-A"));
        // The range 5 to 7 is inclusive, so three vouchers numbered "5", "6" and "7" are expected,
        // each with the single line, which gives the detail count of 3.
        Id.setDesde(5);
        Id.setHasta(7);

        assertArrayEquals(new Object[]{"Ok"}, new DataValeConsumo().Grabarvarios(Id));
        assertEquals(List.of("5", "6", "7"), columna(DataValeConsumo::v_valesconsumo,
                "where descripcion = 'Lote' order by nro_vale", "nro_vale"));
        assertEquals(3L, BaseDatosPrueba.valor("select count(*) from ventas.tbl_detvaleconsumo d"
                + " join ventas.tbl_valesconsumo v on v.id_valesconsumo = d.id_vale where v.descripcion = 'Lote'"));
    }

    @Test
    void losValesFacturadosSalenDeLosSaldos() throws Exception {
        String facturado = grabar("Vale facturado");
        String pendiente = grabar("Vale pendiente");
        // Setting id_facturacion directly on one voucher is the only difference between the two,
        // and it decides which listing each appears in.
        BaseDatosPrueba.ejecutar("update ventas.tbl_valesconsumo set id_facturacion = 9 where id_valesconsumo = ?",
                Integer.valueOf(facturado));
        String donde = "where descripcion in ('Vale facturado', 'Vale pendiente')";

        assertEquals(List.of("Vale pendiente"), columna(DataValeConsumo::v_valesconsumosinfac, donde, "descripcion"));
        assertEquals(List.of("Vale facturado"), columna(DataValeConsumo::v_valesconsumofact, donde, "descripcion"));
        // The pending id appears twice because that voucher has two detail lines, while all of the
        // invoiced voucher's lines are left out.
        assertEquals(List.of(Integer.valueOf(pendiente), Integer.valueOf(pendiente)), columna(
                DataValeConsumo::v_detvalesconsumo_saldos, "where id_vale in (" + facturado + ", " + pendiente + ")", "id_vale"));
    }

    @Test
    void anularValeConsumoLoDejaAnulado() throws Exception {
        IdValeConsumo Id = new IdValeConsumo();
        Id.setCodigo(grabar("Vale anulado"));
        Id.setId_sucursal(1);

        assertArrayEquals(new Object[]{"Ok"}, new DataValeConsumo().AnularValeConsumo(Id));
        // Annulment is expected to move id_estado from 1, set when saving, to 2.
        assertEquals(List.of(2), columna(DataValeConsumo::v_valesconsumo, "where descripcion = 'Vale anulado'", "id_estado"));
    }

    @Test
    void modValeTpvCambiaLaCabecera() throws Exception {
        IdValeConsumo Id = new IdValeConsumo();
        Id.setCodigo(grabar("Vale tpv"));
        Id.setId_sucursal(1);
        Id.setDescripcion("Vale tpv cambiado");
        Id.setId_estado(1);

        // Unlike Grabar, modValeTpv reports success as {"1"}; nro_vale must be unchanged while the
        // description changes.
        assertArrayEquals(new Object[]{"1"}, new DataValeConsumo().modValeTpv(Id));
        assertEquals(List.of("Vale tpv"), columna(DataValeConsumo::v_valesconsumo,
                "where descripcion = 'Vale tpv cambiado'", "nro_vale"));
    }

    @Test
    void stockDaLasExistenciasQuePideLaCondicion() throws Exception {
        // Two rows are inserted by position, and the condition must pick out only the VC-STOCK row
        // with its quantity of 8.
        BaseDatosPrueba.ejecutar("insert into almacen.tbl_existencias values (3, 'VC-STOCK', 1, 8), (3, 'VC-OTRO', 1, 1)");
        IdValeConsumo Id = new IdValeConsumo();
        Id.setCondicion("where id_producto = 'VC-STOCK'");
        ListTableModel m = new DataValeConsumo().stock(Id);
        assertEquals(1, m.getRowCount());
        assertEquals(new BigDecimal("8"), m.getValueAt(0, m.findColumn("stock")));
    }
}
