/*
 * Saves one debit note through DataNotaDebito.Grabar as new and then as two edits, checking
 * header, detail, credit discount, series, audit and stock. No stock rows are inserted first.
 * After the first save each product's stock equals its quantity, and each edit moves it by
 * quantity minus the previous quantity in column 18.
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

class DataNotaDebitoTest {

    @BeforeAll
    static void base() throws Exception {
        BaseDatosPrueba.preparar();
    }

    /**
     * A 28-column detail row with the unit price "5.00" in column 9 and the line amount, passed as
     * its own argument, in column 11.
     */
    private static Object[] linea(String producto, String cantidad, String importe, String anterior) {
        return filaDeGrilla(28, 2, producto, 3, 1, 7, cantidad, 8, 1, 9, "5.00", 10, "0", 11, importe, 13, 1, 14, 1,
                18, anterior, 21, 1, 24, "3.60", 27, 1);
    }

    private static Object stock(String producto) throws Exception {
        return BaseDatosPrueba.valor("select stock from almacen.tbl_existencias where id_producto = ?", producto);
    }

    @Test
    void grabarDosLineasYLuegoModificarlasGuardaDetalleStockDescuentoYSeries() throws Exception {
        IdFacturacion nd = new IdFacturacion();
        nd.setOp(1);
        nd.setFecha_venta("2024-05-03");
        nd.setId_motivoNotaCredito("01");
        nd.setGlosa("Intereses");
        nd.setId_sucursal(2);
        nd.setId_estado(1);
        nd.setId_usuario("admin");
        nd.setOp_cred(1);
        nd.setModelo(new DefaultTableModel(new Object[][]{linea("ND-A", "4", "20.00", "0"), linea("ND-B", "1", "5.00", "0")},
                new Object[28]));
        // Credit 8 and amount "20" sit in columns 1 and 3. In the ten-column series grid, series
        // 66 sits in column 1.
        nd.setModelMov(grilla(6, 0, 2, 1, 8, 2, 2, 3, "20", 4, 1, 5, 1));
        nd.setModelSeries(grilla(10, 1, 66, 4, 1, 7, 1, 8, 1, 9, 0));

        Object[] r = new DataNotaDebito().Grabar(nd, null, null);

        assertEquals("Ok", r[0]);
        // Index 2 is expected to be "2", the same number as the sucursal set above.
        assertEquals("2", r[2]);
        nd.setCondicion("where id_facturacion = " + r[1]);
        ListTableModel lista = new DataNotaDebito().v_listar_cabecera_nota_debito(nd);
        assertEquals("Intereses", lista.getValueAt(0, lista.findColumn("glosa")));
        assertEquals(new BigDecimal("4"), stock("ND-A"));
        assertEquals(new BigDecimal("1"), stock("ND-B"));
        Integer id = Integer.valueOf(r[1].toString());
        // The two detail rows are joined with the single discount row and the single series row,
        // then filtered to the 20.00 line. Exactly one row must remain, which proves all three
        // were stored under the note's key.
        assertEquals(1L, BaseDatosPrueba.valor("select count(*) from ventas.tbl_detfacturacion d"
                + " join creditos.tbl_descuento_notacredito c on c.id_notacredito = d.id_facturacion"
                + " join almacen.tbl_serieventa s on s.id_facturacion = d.id_facturacion"
                + " where d.id_facturacion = ? and d.importe = 20 and c.id_credito = 8 and s.id_serie = 66", id));
        assertEquals(1L, BaseDatosPrueba.valor("select count(*) from common.tbl_auditoria"
                + " where codigo = ? and cadena_sql ilike '%isp_notadebito%'", r[1]));

        nd.setOp(2);
        nd.setCodigo(r[1].toString());
        nd.setOp_cred(0);
        // The previous quantities 4 and 1 match the first save, so stock becomes 4 + (6 - 4) = 6
        // and 1 + (3 - 1) = 3.
        nd.setModelo(new DefaultTableModel(new Object[][]{linea("ND-A", "6", "30.00", "4"), linea("ND-B", "3", "15.00", "1")},
                new Object[28]));
        nd.setModelSeries(new DefaultTableModel(0, 10));
        assertEquals("Ok", new DataNotaDebito().Grabar(nd, null, null)[0]);
        assertEquals("6,3", BaseDatosPrueba.valor("select string_agg(cantidad::varchar, ',' order by id_producto)"
                + " from ventas.tbl_detfacturacion where id_facturacion = ?", id));
        assertEquals(new BigDecimal("6"), stock("ND-A"));
        assertEquals(new BigDecimal("3"), stock("ND-B"));

        // Both "1,006" and "5,030.00" carry thousands separators, and stock ends at 6 + (1006 - 6)
        // = 1006.
        nd.setModelo(new DefaultTableModel(new Object[][]{linea("ND-A", "1,006", "5,030.00", "6")}, new Object[28]));
        assertEquals("Ok", new DataNotaDebito().Grabar(nd, null, null)[0]);
        assertEquals(new BigDecimal("1006"), stock("ND-A"));
    }
}
