/*
 * Saves a kit header with two grid rows through DKitProducto.GrabarKit. It checks that each detail
 * row is stored under the kit with its quantity, the header's branch and movement, and the user.
 * The kit id comes back as the answer's second element and is used to look up the movement that
 * was given to the header.
 */
package syronor.data.almacen;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import Almacen.EKitProducto;

import database.BaseDatosPrueba;

import java.math.BigDecimal;
import java.util.Arrays;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DKitProductoTest {

    @BeforeAll
    static void base() throws Exception {
        BaseDatosPrueba.preparar();
    }

    /**
     * Column 0 holds the item, 1 the product, 2 a line label and 5 the quantity; every other cell
     * is "1".
     */
    private static Object[] fila(String item, String producto, String cantidad) {
        Object[] fila = new Object[14];
        Arrays.fill(fila, "1");
        fila[0] = item;
        fila[1] = producto;
        fila[2] = "Linea " + producto;
        fila[5] = cantidad;
        return fila;
    }

    @Test
    void grabarKitGuardaLaCabeceraYUnDetallePorFila() throws Exception {
        DefaultTableModel grilla = new DefaultTableModel(0, 14);
        grilla.addRow(fila("1", "KIT-A", "2"));
        // The quantity "1,000" checks that comma grouping is read as 1000, not 1.
        grilla.addRow(fila("2", "KIT-B", "1,000"));
        EKitProducto Id = new EKitProducto();
        Id.setOp(1);
        Id.setDescripcion("Kit escolar");
        Id.setId_almacen(1);
        Id.setId_sucursal(3);
        Id.setId_estado(1);
        Id.setId_usuario("admin");
        Id.setModelo(grilla);
        Object[] respuesta = new DKitProducto().GrabarKit(Id);
        assertEquals("Ok", respuesta[0]);
        Long kit = Long.valueOf(respuesta[1].toString());
        // The header's movement id is read so the details can be checked to share it.
        Object movimiento = BaseDatosPrueba.valor("select id__movimiento from almacen.tbl_kit where id__kit = ?"
                + " and descripcion = 'Kit escolar'", kit);
        // Ordered by item, both details must carry branch 3 and user admin, which were set on the
        // header, and the header's movement.
        assertArrayEquals(new Object[][]{
            {"KIT-A", new BigDecimal("2"), 3, movimiento, "admin"},
            {"KIT-B", new BigDecimal("1000"), 3, movimiento, "admin"}},
            BaseDatosPrueba.filas("select id_producto, cantidad, id_sucursal, id__movimiento, id_usuario"
                + " from almacen.tbl_detalle_kit where id__kit = ? order by item", kit).toArray());
    }
}
