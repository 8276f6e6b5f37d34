/*
 * Saves one credit note through DataNotaCredito.Grabar, first as new (op 1) and then twice as an
 * edit (op 2). It checks the header view, detail rows, credit discount, series link, audit entry
 * and the stock of both products. Stock moves by each line's quantity minus the previous quantity
 * sent in column 18.
 */
package syronor.data.ventas;

import static database.BaseDatosPrueba.filaDeGrilla;
import static database.BaseDatosPrueba.grilla;
import static org.junit.jupiter.api.Assertions.assertEquals;

import TableModel.ListTableModel;

import database.BaseDatosPrueba;

import java.math.BigDecimal;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import syronor.ident.ventas.IdFacturacion;

class DataNotaCreditoTest {

    @BeforeAll
    static void base() throws Exception {
        BaseDatosPrueba.preparar();
    }

    /**
     * Builds a 28-column detail row; after the width, each argument pair is a column and its
     * value. Here the product goes in columns 2 and 4, the quantity in 7, the unit price "10.00"
     * in 9 and the previous quantity in 18.
     */
    private static Object[] linea(String producto, String cantidad, String anterior) {
        return filaDeGrilla(28, 2, producto, 3, 1, 4, producto, 7, cantidad, 8, 1, 9, "10.00", 10, "0", 11, "10.00",
                13, 1, 14, 1, 18, anterior, 21, 1, 24, "1.80", 27, 1);
    }

    private static Object stock(String producto) throws Exception {
        return BaseDatosPrueba.valor("select stock from almacen.tbl_existencias where id_producto = ?", producto);
    }

    @Test
    void grabarDeDosFilasYLuegoModificarlaMueveElStockDeAmbosProductos() throws Exception {
        // Both products start with a stock of 10, as the later sums show.
        BaseDatosPrueba.ejecutar("insert into almacen.tbl_existencias values (1, 'NC-A', 1, 10), (1, 'NC-B', 1, 10)");
        IdFacturacion nc = new IdFacturacion();
        nc.setOp(1);
        nc.setFecha_venta("2024-05-02");
        nc.setId_motivoNotaCredito("01");
        nc.setGlosa("Devolucion");
        nc.setId_sucursal(1);
        nc.setId_estado(1);
        nc.setId_usuario("admin");
        nc.setOp_cred(1);
        nc.setModelo(new DefaultTableModel(new Object[][]{linea("NC-A", "3", "0"), linea("NC-B", "2.5", "0")}, new Object[28]));
        nc.setModelMov(grilla(6, 0, 1, 1, 9, 2, 1, 3, "20", 4, 1, 5, 1));
        nc.setModelSeries(grilla(9, 0, 55, 3, 1, 6, 1, 7, 1, 8, 0));

        Object[] r = new DataNotaCredito().Grabar(nc, null, null);

        assertEquals("Ok", r[0]);
        // Index 1 holds the new key, and index 2 is expected to be "1", the same number as the
        // sucursal set above.
        assertEquals("1", r[2]);
        nc.setCondicion("where id_facturacion = " + r[1]);
        ListTableModel lista = new DataNotaCredito().v_listar_cabecera_nota_credito(nc);
        assertEquals("Devolucion", lista.getValueAt(0, lista.findColumn("glosa")));
        // 10 + 3 = 13 and 10 + 2.5 = 12.5. BigDecimal equality compares scale, so the expected
        // values must match the stored scale exactly.
        assertEquals(new BigDecimal("13"), stock("NC-A"));
        assertEquals(new BigDecimal("12.5"), stock("NC-B"));
        Integer id = Integer.valueOf(r[1].toString());
        assertEquals(2L, BaseDatosPrueba.valor("select count(*) from ventas.tbl_detfacturacion where id_facturacion = ?", id));
        assertEquals(1L, BaseDatosPrueba.valor("select count(*) from creditos.tbl_descuento_notacredito"
                + " where id_notacredito = ? and id_credito = 9 and importe = 20", id));
        assertEquals(1L, BaseDatosPrueba.valor("select count(*) from almacen.tbl_serieventa"
                + " where id_facturacion = ? and id_serie = 55 and id_motivonotacredito = '01'", id));
        assertEquals(1L, BaseDatosPrueba.valor("select count(*) from common.tbl_auditoria"
                + " where codigo = ? and cadena_sql ilike '%isp_notacredito%'", r[1]));

        // The edit targets the saved note through codigo and sends the previous quantities 3 and
        // 2.5. It also sets op_cred 0 and an empty series grid.
        nc.setOp(2);
        nc.setCodigo(r[1].toString());
        nc.setOp_cred(0);
        nc.setModelo(new DefaultTableModel(new Object[][]{linea("NC-A", "5", "3"), linea("NC-B", "1", "2.5")}, new Object[28]));
        nc.setModelSeries(new DefaultTableModel(0, 9));
        assertEquals("Ok", new DataNotaCredito().Grabar(nc, null, null)[0]);
        // Only the new quantities remain, listed by product, so the edit replaced the detail
        // rather than appending to it.
        assertEquals("5,1", BaseDatosPrueba.valor("select string_agg(cantidad::varchar, ',' order by id_producto)"
                + " from ventas.tbl_detfacturacion where id_facturacion = ?", id));
        // Stock moves by the difference: 13 + (5 - 3) = 15 and 12.5 + (1 - 2.5) = 11.0.
        assertEquals(new BigDecimal("15"), stock("NC-A"));
        assertEquals(new BigDecimal("11.0"), stock("NC-B"));

        // "1,005" uses a comma as a thousands separator and is read as 1005, so the stock becomes
        // 15 + (1005 - 5) = 1015.
        nc.setModelo(new DefaultTableModel(new Object[][]{linea("NC-A", "1,005", "5")}, new Object[28]));
        assertEquals("Ok", new DataNotaCredito().Grabar(nc, null, null)[0]);
        assertEquals(new BigDecimal("1015"), stock("NC-A"));
    }
}
