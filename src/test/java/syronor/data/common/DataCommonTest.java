/*
 * Checks DataCommon's save methods and list views. Each save goes through grabado, which requires
 * an exact {"Ok"} answer and one audit row with the record's code and the function that was
 * called. Each list is checked with muestran or valores to return only the expected value. Lists
 * with no save method are seeded straight into their tables by fila. The exchange-rate tests check
 * how dates and amounts are parsed, and two tests compare row counts before and after a rejected
 * save to show nothing was kept.
 */
package syronor.data.common;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Common.IdIgv;
import Common.IdSeries;

import TableModel.ListTableModel;

import database.BaseDatosPrueba;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import sistema.IdSistema;

import syronor.ident.common.IdCommon;

class DataCommonTest {

    @BeforeAll
    static void base() throws Exception {
        BaseDatosPrueba.preparar();
    }

    /**
     * Builds an insert (op 1) with state 1 and user admin; comun below does the same for IdCommon.
     */
    private static IdSistema moneda(String descripcion) {
        IdSistema Id = new IdSistema();
        Id.setOp(1);
        Id.setDescripcion(descripcion);
        Id.setId_estado(1);
        Id.setId_usuario("admin");
        return Id;
    }

    @Test
    void grabarMonedaGuardaYAuditaCadaMoneda() throws Exception {
        IdSistema sol = moneda("Sol");
        IdSistema dolar = moneda("Dolar");
        assertArrayEquals(new Object[]{"Ok"}, new DataCommon().GrabarMoneda(sol));
        assertArrayEquals(new Object[]{"Ok"}, new DataCommon().GrabarMoneda(dolar));

        IdSistema filtro = new IdSistema();
        filtro.setCondicion("where descripcion in ('Sol', 'Dolar') order by id_moneda");
        ListTableModel lista = new DataCommon().v_moneda(filtro);
        List<Object> nombres = new ArrayList<>();
        for (int i = 0; i < lista.getRowCount(); i++) {
            nombres.add(lista.getValueAt(i, lista.findColumn("descripcion")));
        }
        // Ordering by id_moneda must give back the save order, Sol before Dolar.
        assertEquals(List.of("Sol", "Dolar"), nombres);
        for (IdSistema Id : new IdSistema[]{sol, dolar}) {
            // getCodigo is read after the save, so GrabarMoneda must write the new code back into
            // the object it was given; each currency needs its own audit row.
            assertEquals(1L, BaseDatosPrueba.valor(
                    "select count(*) from common.tbl_auditoria where codigo = ? and id_usuario = 'admin'"
                    + " and cadena_sql like '%common.spiu_moneda%'", Id.getCodigo()));
        }
    }

    private static IdCommon comun(String descripcion) {
        IdCommon Id = new IdCommon();
        Id.setOp(1);
        Id.setDescripcion(descripcion);
        Id.setId_estado(1);
        Id.setId_usuario("admin");
        return Id;
    }

    /** The save answered {"Ok"} and left one audit row with the record's code and its call. */
    private static void grabado(Object[] respuesta, IdSistema Id, String funcion) throws SQLException {
        assertArrayEquals(new Object[]{"Ok"}, respuesta);
        // ilike matches the function name regardless of case, which is why names such as
        // common.ISP_DISTRITO are passed in upper case. The trailing "(" requires the name to be
        // followed by its argument list.
        assertEquals(1L, BaseDatosPrueba.valor("select count(*) from common.tbl_auditoria where codigo = ?"
                + " and id_usuario = 'admin' and cadena_sql ilike ?", Id.getCodigo(), "%" + funcion + "(%"));
    }

    /**
     * Returning T lets IdSeries and IdIgv callers keep their own type while sharing this helper.
     */
    private static <T extends IdSistema> T donde(T Id, String condicion) {
        Id.setCondicion(condicion);
        return Id;
    }

    private static IdSistema con(String descripcion) {
        // The description is quoted straight into the SQL text, so it must not contain a quote.
        return donde(new IdSistema(), "where descripcion = '" + descripcion + "'");
    }

    /** A row of a list that no code here writes. */
    private static IdSistema fila(String tabla, String descripcion) throws SQLException {
        // The table name is concatenated, and only the description is bound; each seeded row gets
        // state 1.
        BaseDatosPrueba.ejecutar("insert into " + tabla + " (descripcion, id_estado) values (?, 1)", descripcion);
        return con(descripcion);
    }

    /**
     * Accepts either a ResultSet, which it reads to the end, or an AbstractTableModel; any other
     * type throws ClassCastException.
     */
    private static List<Object> valores(Object lista, String columna) throws SQLException {
        List<Object> valores = new ArrayList<>();
        if (lista instanceof ResultSet rs) {
            while (rs.next()) {
                valores.add(rs.getObject(columna));
            }
        } else {
            AbstractTableModel modelo = (AbstractTableModel) lista;
            for (int i = 0; i < modelo.getRowCount(); i++) {
                valores.add(modelo.getValueAt(i, modelo.findColumn(columna)));
            }
        }
        return valores;
    }

    private static void muestran(String descripcion, Object... listas) throws SQLException {
        for (Object lista : listas) {
            // Comparing with a one-element list requires exactly one row, with the given
            // description, in every list passed.
            assertEquals(List.of(descripcion), valores(lista, "descripcion"));
        }
    }

    @Test
    void grabarDistritoSeVeEnElUbigeo() throws Exception {
        IdCommon Id = comun("Cayma");
        grabado(new DataCommon().GrabarDistrito(Id), Id, "common.ISP_DISTRITO");
        muestran("Cayma", new DataCommon().v_ubigeo(con("Cayma")));
    }

    @Test
    void grabarTipoVentaSeVeEnSuLista() throws Exception {
        IdCommon Id = comun("Contado");
        grabado(new DataCommon().GrabarTipoVenta(Id), Id, "common.spiu_tipoventa");
        muestran("Contado", new DataCommon().v_tipoventa(con("Contado")),
                new DataCommon().v_tipoventa_r(con("Contado")));
    }

    @Test
    void grabarOperacionSeVeEnSusListas() throws Exception {
        IdCommon Id = comun("Canje");
        grabado(new DataCommon().GrabarOperacion(Id), Id, "common.spiu_operacion");
        muestran("Canje", new DataCommon().v_operacion(con("Canje")), new DataCommon().v_operacion_r(con("Canje")),
                new DataCommon().v_lista_operacion(con("Canje")));
    }

    @Test
    void lasMonedasSeVenEnLaListaDeMonedas() throws Exception {
        IdCommon Id = comun("Yen");
        grabado(new DataCommon().GrabarMoneda(Id), Id, "common.spiu_moneda");
        muestran("Yen", new DataCommon().v_moneda_r(con("Yen")), new DataCommon().v_lista_moneda(con("Yen")));
    }

    @Test
    void grabarComprobanteSeVeEnSusListas() throws Exception {
        IdCommon Id = comun("Factura");
        grabado(new DataCommon().GrabarComprobante(Id), Id, "common.spiu_comprobante");
        muestran("Factura", new DataCommon().v_comprobante(con("Factura")),
                new DataCommon().v_comprobante_r(con("Factura")), new DataCommon().v_listacomprobante(con("Factura")));
    }

    @Test
    void grabarTarjetaSeVeEnSusListas() throws Exception {
        IdCommon Id = comun("Visa");
        grabado(new DataCommon().GrabarTarjeta(Id), Id, "common.spiu_tarjeta");
        muestran("Visa", new DataCommon().v_tarjeta(con("Visa")), new DataCommon().v_tarjeta_r(con("Visa")),
                new DataCommon().v_lista_Tarjetas(con("Visa")));
    }

    @Test
    void grabarEmpresaSeVeEnLasEmpresas() throws Exception {
        IdCommon Id = comun("Agricola Sur");
        grabado(new DataCommon().GrabarEmpresa(Id), Id, "common.spiu_empresa");
        muestran("Agricola Sur", new DataCommon().v_empresa(con("Agricola Sur")),
                new DataCommon().v_empresa_r(con("Agricola Sur")));
    }

    @Test
    void grabarSucursalSeVeEnLasSucursales() throws Exception {
        IdCommon Id = comun("Centro");
        grabado(new DataCommon().GrabarSucursal(Id), Id, "common.spiu_sucursal");
        muestran("Centro", new DataCommon().v_sucursal(con("Centro")), new DataCommon().v_sucursal_r(con("Centro")));
    }

    private static IdCommon serie(String descripcion) throws SQLException {
        IdCommon Id = comun(descripcion);
        Id.setSerie("F001");
        // Saves a config series with series F001 and checks its audit; the returned object keeps
        // the new code for later updates.
        grabado(new DataCommon().GrabarConfigSeries(Id), Id, "common.spiu_configserie");
        return Id;
    }

    @Test
    void grabarConfigSeriesSeVeEnSusListas() throws Exception {
        serie("Facturas");
        IdSeries f = donde(new IdSeries(), "where descripcion = 'Facturas'");
        // Two of the lists take an IdSeries filter and two take an IdSistema one; all four must
        // show series F001.
        for (Object lista : new Object[]{new DataCommon().V_CONFIGSERIES(f), new DataCommon().V_CONFIGSERIES_R(f),
                new DataCommon().v_listaconfigseries(con("Facturas")),
                new DataCommon().v_listaconfigseries_r(con("Facturas"))}) {
            assertEquals(List.of("F001"), valores(lista, "serie"));
        }
    }

    @Test
    void actualizarSeriesCambiaElCorrelativoDeLaSerie() throws Exception {
        IdCommon Id = serie("Boletas");
        // The same object is reused with op 2, so the update targets the code written back by the
        // first save.
        Id.setOp(2);
        Id.setCorrelativo(25);
        grabado(new DataCommon().ActualizarSeries(Id), Id, "common.ISP_ACTUALIZARCORRELATIVO");
        // After the update the series list must show the new correlativo of 25.
        assertEquals(List.of(25), valores(new DataCommon().V_SERIESLIST(con("Boletas")), "correlativo"));
    }

    @Test
    void grabarEquipoSeVeEnSusListas() throws Exception {
        IdCommon Id = comun("Caja 1");
        grabado(new DataCommon().GrabarEquipo(Id), Id, "common.spiu_equipo");
        muestran("Caja 1", new DataCommon().V_EQUIPO(con("Caja 1")), new DataCommon().v_equipo(con("Caja 1")));
    }

    @Test
    void grabarOrigenSeVeEnLosOrigenes() throws Exception {
        IdCommon Id = comun("Importado");
        grabado(new DataCommon().GrabarOrigen(Id), Id, "common.spiu_origen");
        muestran("Importado", new DataCommon().v_origen(con("Importado")));
    }

    @Test
    void grabarConceptoSeVeEnLosConceptos() throws Exception {
        IdCommon Id = comun("Flete");
        grabado(new DataCommon().GrabarConcepto(Id), Id, "common.spiu_concepto");
        muestran("Flete", new DataCommon().V_CONCEPTO(con("Flete")), new DataCommon().v_concepto(con("Flete")),
                new DataCommon().v_concepto_r(con("Flete")));
    }

    @Test
    void grabarTipoCambioSeVeEnSusListas() throws Exception {
        IdCommon Id = comun(null);
        // No description is set; the date is given as day/month/year text.
        Id.setId(1);
        Id.setCompra(3.61);
        Id.setVenta(3.64);
        Id.setMercado(new BigDecimal("3.7185"));
        Id.setPredeterminado(true);
        Id.setFecha("15/03/2024");
        grabado(new DataCommon().GrabarTipoCambio(Id), Id, "common.spiu_tipocambio");
        IdSistema f = donde(new IdSistema(), "where id_tipocambio = " + Id.getCodigo());
        for (Object lista : new Object[]{new DataCommon().V_TIPOCAMBIO(f), new DataCommon().v_ListaTipoCambio(f)}) {
            // "15/03/2024" must be stored as 2024-03-15. venta is compared as the double 3.64, and
            // mercado as a BigDecimal that keeps all four decimals.
            assertEquals(List.of(Date.valueOf("2024-03-15")), valores(lista, "fecha"));
            assertEquals(List.of(3.64), valores(lista, "venta"));
            assertEquals(List.of(new BigDecimal("3.7185")), valores(lista, "mercado"));
        }
    }

    /** February 2024's rates, one grid row per day: day, buy, sell. */
    private static IdCommon cambios(String... filas) {
        DefaultTableModel modelo = new DefaultTableModel(0, 3);
        for (String fila : filas) {
            // Each string is split on spaces into the three cells day, buy and sell.
            modelo.addRow(fila.split(" "));
        }
        IdCommon Id = comun(null);
        // Month 2 with year 2024, so day 3 becomes 2024-02-03.
        Id.setId_mes(2);
        Id.setAnio(2024);
        Id.setModelo(modelo);
        return Id;
    }

    @Test
    void grabarTipoCambioSunatGuardaUnCambioPorDia() throws Exception {
        IdCommon Id = cambios("3 3.70 3.694", "4 3.71 3.688");
        grabado(new DataCommon().GrabarTipoCambioSunat(Id), Id, "common.spiu_tipocambiosunat");
        IdSistema f = donde(new IdSistema(), "where fecha in ('2024-02-03', '2024-02-04') order by fecha");
        assertEquals(List.of(3.70, 3.71), valores(new DataCommon().V_TIPOCAMBIO(f), "compra"));
        // The third grid value is expected in mercado, kept to four places, so 3.694 reads back as
        // 3.6940.
        assertEquals(List.of(new BigDecimal("3.6940"), new BigDecimal("3.6880")),
                valores(new DataCommon().V_TIPOCAMBIO(f), "mercado"));
    }

    /**
     * Counts exchange rates, sale types and audit rows in one query, so a rejected save can be
     * shown to have left no row in any of them.
     */
    private static Object[] cuentas() throws SQLException {
        return BaseDatosPrueba.filas("select (select count(*) from common.tbl_tipocambio),"
                + " (select count(*) from common.tbl_tipoventa), (select count(*) from common.tbl_auditoria)").get(0);
    }

    @Test
    void grabarTipoCambioSunatNoDejaNingunDiaSiUnoSeRechaza() throws Exception {
        Object[] antes = cuentas();
        // February has no day 31, so the error must quote "31/02/2024". Unchanged counts show that
        // day 5 was not kept either.
        Object[] respuesta = new DataCommon().GrabarTipoCambioSunat(cambios("5 3.80 3.85", "31 3.81 3.86"));
        assertTrue(respuesta[0].toString().contains("31/02/2024"), respuesta[0].toString());
        assertArrayEquals(antes, cuentas());
    }

    @Test
    void unGuardadoQueLaBaseRechazaDevuelveSuMensajeYNoDejaNada() throws Exception {
        Object[] antes = cuentas();
        // A null description is rejected, and the returned message must name the "descripcion"
        // column.
        Object[] respuesta = new DataCommon().GrabarTipoVenta(comun(null));
        assertTrue(respuesta[0].toString().contains("\"descripcion\""), respuesta[0].toString());
        assertArrayEquals(antes, cuentas());
    }

    @Test
    void grabarEstadoSeVeEnLosEstados() throws Exception {
        IdCommon Id = comun("Observado");
        grabado(new DataCommon().GrabarEstado(Id), Id, "common.spiu_estado");
        muestran("Observado", new DataCommon().v_listar_estado(con("Observado")),
                new DataCommon().v_listar_estado_r(con("Observado")));
    }

    @Test
    void logEstadoGuardaElCambioConSuUsuario() throws Exception {
        IdCommon Id = comun("Anulado a pedido del cliente");
        grabado(new DataCommon().LogEstado(Id), Id, "common.ISP_LOGESTADO");
        // The log's code is numeric, so it is parsed before being matched with id_logestado.
        assertEquals("admin", BaseDatosPrueba.valor("select id_usuario from common.tbl_logestado"
                + " where id_logestado = ? and descripcion = ?", Integer.valueOf(Id.getCodigo()), Id.getDescripcion()));
    }

    @Test
    void listaElIgv() throws Exception {
        // The rate is seeded directly, because no save for it is exercised here.
        BaseDatosPrueba.ejecutar("insert into common.tbl_igv (descripcion, porcentaje) values (?, ?)", "General",
                new BigDecimal("18"));
        IdIgv f = donde(new IdIgv(), "where descripcion = 'General'");
        muestran("General", new DataCommon().V_IGV(f), new DataCommon().V_IGV_R(f));
    }

    @Test
    void listaLosTiposDeImpuesto() throws Exception {
        muestran("Selectivo", new DataCommon().v_tipoimpuesto_r(fila("common.tbl_tipoimpuesto", "Selectivo")));
    }

    @Test
    void listaLosTiposDeTelefono() throws Exception {
        IdSistema f = fila("common.tbl_tipotelefono", "Movil");
        muestran("Movil", new DataCommon().v_tipo_telefono(f), new DataCommon().v_tipo_telefono_r(f));
    }

    @Test
    void listaLosTelefonos() throws Exception {
        BaseDatosPrueba.ejecutar("insert into common.tbl_telefono (nro_telefono, id_estado) values (?, 1)",
                "054221133");
        IdSistema f = donde(new IdSistema(), "where nro_telefono = '054221133'");
        assertEquals(List.of("054221133"), valores(new DataCommon().v_telefono(f), "nro_telefono"));
    }

    @Test
    void listaLasProvincias() throws Exception {
        IdSistema f = fila("common.tbl_ubigeo_provincia", "Caylloma");
        muestran("Caylloma", new DataCommon().v_ubigeo_provincia(f));
    }

    @Test
    void listaLasFormasDePago() throws Exception {
        IdSistema f = fila("common.tbl_formapago", "Efectivo");
        muestran("Efectivo", new DataCommon().v_formapago(f), new DataCommon().v_formapago_r(f));
    }

    @Test
    void listaLasCajasYBancos() throws Exception {
        IdSistema f = fila("caja.tbl_cajabanco", "Caja chica");
        muestran("Caja chica", new DataCommon().V_CAJABANCO(f), new DataCommon().V_CAJABANCO_R(f));
    }

    @Test
    void listaLosTurnos() throws Exception {
        IdSistema f = fila("common.tbl_turno", "Madrugada");
        muestran("Madrugada", new DataCommon().v_turno(f), new DataCommon().v_turno_r(f));
    }

    @Test
    void listaLosMeses() throws Exception {
        // No row is inserted, so month 12 must already exist as Diciembre.
        IdSistema f = donde(new IdSistema(), "where id_mes = 12");
        muestran("Diciembre", new DataCommon().ListaMeses(f), new DataCommon().ListaMeses_r(f));
    }

    @Test
    void listaLosLadosDelSurtidor() throws Exception {
        IdSistema f = fila("grifo.tbl_lado", "Lado A");
        muestran("Lado A", new DataCommon().v_lado(f), new DataCommon().v_lado_r(f));
    }

    @Test
    void listaLasTransacciones() throws Exception {
        IdSistema f = fila("common.tbl_transaccion", "Traslado");
        muestran("Traslado", new DataCommon().v_transaccion(f), new DataCommon().v_transaccion_r(f));
    }

    @Test
    void listaLosDiasDeLaSemana() throws Exception {
        // No row is inserted, so day 7 must already exist as Domingo.
        muestran("Domingo", new DataCommon().v_diassemana(donde(new IdSistema(), "where id_diasemana = 7")));
    }

    @Test
    void listaLosTiposDeObjetivo() throws Exception {
        muestran("Cobranza", new DataCommon().V_TIPOOBJETIVO(fila("ventas.tbl_tipoobjetivo", "Cobranza")));
    }

    @Test
    void listaLosPeriodos() throws Exception {
        muestran("Trimestral", new DataCommon().V_PERIODO(fila("ventas.tbl_periodo", "Trimestral")));
    }

    @Test
    void listaLasPrioridades() throws Exception {
        muestran("Alta", new DataCommon().V_PRIORIDAD_R(fila("common.tbl_prioridad", "Alta")));
    }

    @Test
    void listaLosReportes() throws Exception {
        muestran("Kardex", new DataCommon().v_reportes(fila("common.tbl_reporte", "Kardex")));
    }

    @Test
    void listaLosTiposDeDocumentoDeIdentidad() throws Exception {
        muestran("DNI", new DataCommon().V_TIPDOCIDENTIDAD_R(fila("planillas.tbl_tipdocidentidad", "DNI")));
    }
}
