/*
 * Exercises DataMetaVenta against the test database, which is prepared once per class. It saves
 * sales targets with their family and vendor grids and reads them back through the v_ views,
 * filtered by raw SQL conditions. It also checks the monthly sales and report listings against
 * rows inserted directly. Each test uses its own description, month or vendor, so rows left by the
 * other tests here do not match its filters.
 */
package syronor.data.ventas;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import TableModel.ListTableModel;

import database.BaseDatosPrueba;

import java.math.BigDecimal;
import java.util.function.BiFunction;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import syronor.ident.ventas.EMetasVenta;

class DataMetaVentaTest {

    @BeforeAll
    static void base() throws Exception {
        BaseDatosPrueba.preparar();
    }

    /**
     * Builds a grid row of the given width whose cells are all null except four: the text in
     * column 1, "25.5" as text in the percentage column, 0 in the key column and 1 in the op
     * column. For example, fila(7, 3, 5, 6, "F1") gives {null, "F1", null, "25.5", null, 0, 1}.
     */
    private static Object[] fila(int columnas, int porcent, int key, int op, String valor) {
        Object[] fila = new Object[columnas];
        fila[1] = valor;
        fila[porcent] = "25.5";
        fila[key] = 0;
        fila[op] = 1;
        return fila;
    }

    private static EMetasVenta periodo(int mes) {
        EMetasVenta Id = new EMetasVenta();
        Id.setId_Año(2024);
        Id.setId_mes(mes);
        return Id;
    }

    /**
     * Saves a 2024 target for the given month with op 1, one seven-column family row per entry in
     * familias and a single nine-column vendor row, and returns MetaVenta's result. An empty
     * familias array gives an empty family grid.
     */
    private static Object[] grabarMeta(String descripcion, int mes, String[] familias, String vendedor) {
        EMetasVenta Id = periodo(mes);
        Id.setOp(1);
        Id.setDescripcion(descripcion);
        Id.setId_estado(1);
        Id.setId_usuario("admin");
        DefaultTableModel fam = new DefaultTableModel(0, 7);
        for (String f : familias) {
            fam.addRow(fila(7, 3, 5, 6, f));
        }
        Id.setModelFamilia(fam);
        Id.setModelVendedor(new DefaultTableModel(new Object[][]{fila(9, 3, 6, 8, vendedor)}, new Object[9]));
        return new DataMetaVenta().MetaVenta(Id);
    }

    /**
     * Counts the rows returned by a view method, passed as a reference such as
     * DataMetaVenta::v_metasventa, whose only input is the WHERE text.
     */
    private static int filas(BiFunction<DataMetaVenta, EMetasVenta, ListTableModel> vista, String condicion) {
        EMetasVenta Id = new EMetasVenta();
        Id.setCondicion(condicion);
        return vista.apply(new DataMetaVenta(), Id).getRowCount();
    }

    @Test
    void metaVentaGuardaLaMetaSusFamiliasYSusVendedores() throws Exception {
        assertArrayEquals(new Object[]{"Ok"}, grabarMeta("Meta marzo", 3, new String[]{"F1", "F2"}, "V1"));

        assertEquals(1, filas(DataMetaVenta::v_metasventa, "where descripcion = 'Meta marzo' and id_anio = 2024 and id_mes = 3"));
        // The generated key is read back by description and spliced into both conditions below.
        // The family check also proves that the text "25.5" was stored as the number 25.5.
        Object id = BaseDatosPrueba.valor("select id_metaventa from ventas.tbl_metaventa where descripcion = 'Meta marzo'");
        assertEquals(2, filas(DataMetaVenta::v_metafamilia, "where idmeta = " + id + " and idfamilia in ('F1', 'F2') and meta_porcent = 25.5"));
        assertEquals(1, filas(DataMetaVenta::v_metavendedor, "where idmeta = " + id + " and id_vendedor = 'V1'"));
    }

    @Test
    void metaVendedorFamiliaSeListaPorPeriodoYVendedor() throws Exception {
        // No families are passed, so only the header and the V2 vendor row are created; that
        // vendor row's key anchors the family assignment below.
        grabarMeta("Meta abril", 4, new String[0], "V2");
        EMetasVenta Id = new EMetasVenta();
        Id.setOp(1);
        Id.setDescripcion("Motores");
        Id.setIdMetaVendedor((Integer) BaseDatosPrueba.valor("select id_metavendedor from ventas.tbl_metavendedor where id_vendedor = 'V2'"));
        Id.setIdFamilia("F9");
        Id.setMeta_porcent(new BigDecimal("40"));
        Id.setId_estado(1);

        assertArrayEquals(new Object[]{"Ok"}, new DataMetaVenta().MetaVendedorFamilia(Id));
        EMetasVenta filtro = periodo(4);
        filtro.setIdVendedor("V2");
        // The listing is filtered by year, month and vendor, not by key. It can only find F9 if
        // MetaVendedorFamilia linked it to the April target for V2.
        ListTableModel lista = new DataMetaVenta().list_metavendedorfamilia(filtro);
        assertEquals(1, lista.getRowCount());
        assertEquals("F9", lista.getValueAt(0, lista.findColumn("idfamilia")));
    }

    @Test
    void listfamiliaventaDaLasVentasDelMes() throws Exception {
        // A June row is inserted as well, so a single returned row shows that the listing filters
        // on month 5 and not just on the year.
        BaseDatosPrueba.ejecutar("insert into ventas.tbl_familiaventa (id_anio, id_mes, idfamilia, importe)"
                + " values (2024, 5, 'F1', 100), (2024, 6, 'F1', 90)");
        ListTableModel lista = new DataMetaVenta().listfamiliaventa(periodo(5));
        assertEquals(1, lista.getRowCount());
        assertEquals(new BigDecimal("100"), lista.getValueAt(0, lista.findColumn("importe")));
    }

    @Test
    void listVendedorVentasDaLasVentasDelMes() throws Exception {
        BaseDatosPrueba.ejecutar("insert into ventas.tbl_vendedor_ventas (id_anio, id_mes, id_vendedor, importe)"
                + " values (2024, 5, 'V1', 70), (2024, 7, 'V1', 60)");
        ListTableModel lista = new DataMetaVenta().list_vendedor_ventas(periodo(5));
        assertEquals(1, lista.getRowCount());
        assertEquals(new BigDecimal("70"), lista.getValueAt(0, lista.findColumn("importe")));
    }

    @Test
    void listReportMetasVentasDaElReporteDelPeriodo() throws Exception {
        // Both rows share year, month and date and differ only in op, so getting one row with
        // venta 450 shows that op 1 is also filtered on.
        BaseDatosPrueba.ejecutar("insert into ventas.tbl_report_metas_ventas (op, id_anio, id_mes, fecha, meta, venta)"
                + " values (1, 2024, 5, '2024-05-31', 500, 450), (2, 2024, 5, '2024-05-31', 1, 1)");
        EMetasVenta Id = periodo(5);
        Id.setOp(1);
        Id.setFecha("2024-05-31");
        ListTableModel lista = new DataMetaVenta().list_report_metas_ventas(Id);
        assertEquals(1, lista.getRowCount());
        assertEquals(new BigDecimal("450"), lista.getValueAt(0, lista.findColumn("venta")));
    }
}
