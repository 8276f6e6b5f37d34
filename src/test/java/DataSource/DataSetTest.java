/*
 * Exercises DataSet against the PostgreSQL database that BaseDatosPrueba recreates, building each
 * DataSet through SqlParameters with a provider name. Before the tests it prepares the database,
 * sets StandInDriver.SETTING to the test URL with the postgres user and inserts one 'Won' row; the
 * property is cleared after all tests. Checks read back through BaseDatosPrueba's own connections,
 * so they see only committed rows.
 */
package DataSource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import TableModel.ListTableModel;

import database.BaseDatosPrueba;
import database.Conexion;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import sqlserver.StandInDriver;

class DataSetTest {

    @BeforeAll
    static void base() throws Exception {
        BaseDatosPrueba.preparar();
        System.setProperty(StandInDriver.SETTING, Conexion.URL + "?user=postgres");
        BaseDatosPrueba.ejecutar("insert into common.tbl_moneda (descripcion, id_estado) values (?, ?)", "Won", 1);
    }

    @AfterAll
    static void fin() {
        System.clearProperty(StandInDriver.SETTING);
    }

    /**
     * Provider "sql" gives a DataSet on the PostgreSQL URL, as States shows; "postgres" makes the
     * constructor throw.
     */
    private static DataSet proveedor(String nombre) {
        SqlParameters parametros = new SqlParameters();
        parametros.setProvider(nombre);
        return new DataSet(parametros);
    }

    @Test
    void listaUnaVistaConSuCondicion() throws Exception {
        DataSet ds = proveedor("sql");
        assertTrue(ds.States().startsWith("jdbc:postgresql:"));
        ResultSet rs = ds.ListarData("common.v_moneda", new Object[]{"where descripcion = 'Won'"});
        assertTrue(rs.next());
        assertEquals(1, rs.getInt("id_estado"));
        ResultSet todas = ds.EjecutarQuery("select descripcion from common.v_moneda");
        assertTrue(todas.next());
        ListTableModel modelo = ds.EjecutaModelView("common.v_moneda", new Object[]{"where descripcion = 'Won'"});
        // One row only as long as 'Won' was inserted once into this database during the run.
        assertEquals(1, modelo.getRowCount());
    }

    @Test
    void unProcedimientoDaSusFilasYElCommitLasGuarda() throws Exception {
        DataSet ds = proveedor("sql");
        // Begin comes before the procedure and commit after it; the later count of 1L (count(*)
        // comes back as a Long) shows the row was stored.
        ds.Begin();
        ListTableModel modelo = ds.EjecutaProcedureDataSet("common.spiu_moneda", new Object[]{1, "", "Baht", 1});
        ds.commit();
        ds.CerrarConexion();
        assertEquals(1, modelo.getRowCount());
        assertEquals(1L, BaseDatosPrueba.valor("select count(*) from common.tbl_moneda where descripcion = ?", "Baht"));
    }

    @Test
    void unaFuncionLlamadaComoEnSqlServerDaSuRespuestaYElCommitLaGuarda() throws Exception {
        DataSet ds = proveedor("sql");
        String respuesta = ds.EjecutaProcedurePostgre("common.spiu_moneda", new Object[]{1, null, "Franco suizo", 1});
        ds.commit();
        ds.CerrarConexion();
        Object id = BaseDatosPrueba.valor("select id_moneda from common.tbl_moneda where descripcion = ?", "Franco suizo");
        // The answer is brace-wrapped text: with a new id of 7, for example, it must equal
        // "{0,7}".
        assertEquals("{0," + id + "}", respuesta);
    }

    @Test
    void unaLecturaQueFallaDaSuError() {
        assertThrows(SQLException.class, () -> proveedor("sql").EjecutarQuery("select * from common.v_no_existe"));
        assertThrows(SQLException.class, () -> proveedor("sql").EjecutaModelView("common.v_no_existe", new Object[]{""}));
    }

    @Test
    void unCommitQueFallaDaSuErrorYNoGuarda() throws Exception {
        DataSet ds = proveedor("sql");
        // No Begin here; after the server ends the DataSet's connection the commit throws, and a
        // count of 0 shows the row was not kept.
        ds.EjecutaProcedurePostgre("common.spiu_moneda", new Object[]{1, null, "Rupia", 1});
        BaseDatosPrueba.cortarConexiones();
        assertThrows(SQLException.class, ds::commit);
        assertEquals(0L, BaseDatosPrueba.valor("select count(*) from common.tbl_moneda where descripcion = ?", "Rupia"));
    }

    @Test
    void sinLicenciaNoHayConexion() {
        assertThrows(IllegalStateException.class, () -> proveedor("postgres"));
    }
}
