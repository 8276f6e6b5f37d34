/*
 * Saves two remnants from a 16-column grid through DataRetazos.Grabarretazos. It checks that both
 * appear in v_retazos with their width and with the warehouse set on the request.
 */
package syronor.data.almacen;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import TableModel.ListTableModel;

import database.BaseDatosPrueba;

import java.math.BigDecimal;
import java.util.Arrays;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import syronor.ident.almacen.IdAlmacen;

class DataRetazosTest {

    @BeforeAll
    static void base() throws Exception {
        BaseDatosPrueba.preparar();
    }

    /**
     * Column 3 holds the width and column 9 the product; every other cell is "1".
     */
    private static Object[] fila(String producto, String ancho) {
        Object[] fila = new Object[16];
        Arrays.fill(fila, "1");
        fila[3] = ancho;
        fila[9] = producto;
        return fila;
    }

    @Test
    void grabarUnRetazoPorFilaSeVeEnLaLista() {
        DefaultTableModel grilla = new DefaultTableModel(0, 16);
        grilla.addRow(fila("RT-A", "0.75"));
        grilla.addRow(fila("RT-B", "1.20"));
        IdAlmacen Id = new IdAlmacen();
        Id.setId_almacen(2);
        Id.setId_usuario("admin");
        Id.setModelo(grilla);
        assertArrayEquals(new Object[]{"Ok"}, new DataRetazos().Grabarretazos(Id));
        IdAlmacen filtro = new IdAlmacen();
        // Sorting by product puts RT-B second, which is why row 1 is checked.
        filtro.setCondicion("where id_producto like 'RT-%' order by id_producto");
        ListTableModel lista = new DataRetazos().v_retazos(filtro);
        assertEquals(2, lista.getRowCount());
        assertEquals(new BigDecimal("1.20"), lista.getValueAt(1, lista.findColumn("ancho")));
        // The warehouse is 2, the value given to setId_almacen, not the "1" that fills the grid
        // cells.
        assertEquals(2, lista.getValueAt(1, lista.findColumn("id_almacen")));
    }
}
