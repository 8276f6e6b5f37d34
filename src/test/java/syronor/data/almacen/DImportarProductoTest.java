/*
 * Feeds DImportarProducto a 20-column grid holding two products. It checks that each row lands in
 * almacen.tbl_importarproducto with its cost and price parsed as numbers and a stock of zero, and
 * that the DAO has closed its own connection afterward.
 */
package syronor.data.almacen;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import Almacen.EImportarProducto;

import database.BaseDatosPrueba;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DImportarProductoTest {

    @BeforeAll
    static void base() throws Exception {
        BaseDatosPrueba.preparar();
    }

    /**
     * Every cell starts as "1", then column 0 is overwritten with the code, 1 with the name, 12
     * with the cost, 13 with the price and 19 with a second code. The expected unit, val_unidad
     * and warehouse of 1 therefore come from the filler.
     */
    private static Object[] fila(String producto, String costo) {
        Object[] fila = new Object[20];
        Arrays.fill(fila, "1");
        fila[0] = producto;
        fila[1] = "Producto " + producto;
        fila[12] = costo;
        // The grouped value "2,500.00" must be parsed as 2500.00, as the expected p1 column shows.
        fila[13] = "2,500.00";
        fila[19] = "C-" + producto;
        return fila;
    }

    @Test
    void importaUnProductoPorFilaConSuUnidadPreciosEInventario() throws Exception {
        DefaultTableModel grilla = new DefaultTableModel(0, 20);
        grilla.addRow(fila("IMP-1", "1,250.50"));
        grilla.addRow(fila("IMP-2", "8.00"));
        EImportarProducto Id = new EImportarProducto();
        Id.setModelo(grilla);
        DImportarProducto dao = new DImportarProducto();
        assertArrayEquals(new Object[]{"Ok", null}, dao.ImportarProductos(Id));
        // dao.con is inspected after the import to prove the method closed the connection it
        // opened.
        assertFalse(BaseDatosPrueba.abierta(dao.con));
        List<Object[]> filas = BaseDatosPrueba.filas("select idproducto, producto, idunidad, val_unidad, costo, p1,"
                + " idalmacen, stock, codigo from almacen.tbl_importarproducto where idproducto like 'IMP-%'"
                + " order by idproducto");
        // Rows are ordered by idproducto, so IMP-1 comes first. The cost "1,250.50" must come back
        // as 1250.50, and stock is expected to be 0.00 in both rows.
        assertArrayEquals(new Object[][]{
            {"IMP-1", "Producto IMP-1", 1, 1, new BigDecimal("1250.50"), new BigDecimal("2500.00"), 1,
                new BigDecimal("0.00"), "C-IMP-1"},
            {"IMP-2", "Producto IMP-2", 1, 1, new BigDecimal("8.00"), new BigDecimal("2500.00"), 1,
                new BigDecimal("0.00"), "C-IMP-2"}}, filas.toArray());
    }
}
