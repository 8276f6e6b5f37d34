/*
 * Tests DataSet against a database by building a connected instance with conectado(), running a
 * procedure or view, then committing, rolling back or closing, and checking the outcome with
 * direct queries through BaseDatosPrueba. The cases are: a committed save that keeps its SQL text,
 * a failed save undone by rollback, an error from a view that does not exist, a commit that fails
 * after connections are cut, and a result set read after the connection has closed.
 */
package database;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DataSetTest {

    @BeforeAll
    static void base() throws Exception {
        BaseDatosPrueba.preparar();
    }

    /**
     * setDatos must come before Conectarse, because the connection is opened from the credentials
     * it stores, which here are Conexion's fields.
     */
    private DataSet conectado() {
        DataSet con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
        return con;
    }

    @Test
    void unGuardadoConfirmadoQuedaConSuSentencia() throws Exception {
        DataSet con = conectado();
        String respuesta = con.EjecutaProcedurePostgre("common.spiu_moneda", new Object[]{1, "", "Franco", 1});
        con.commit();
        con.CerrarConexion();
        // The procedure's answer is a brace-wrapped comma list; stripping the braces and taking
        // the second element gives the new id, so "{a,12}" yields "12".
        String id = respuesta.replaceAll("[{}]", "").split(",")[1];
        assertEquals("Franco", BaseDatosPrueba.valor("select descripcion from common.tbl_moneda where id_moneda = ?", Integer.valueOf(id)));
        // getCadenaSql is read after CerrarConexion, so the statement text must outlive the
        // connection; the message argument prints it if the check fails.
        assertTrue(con.getCadenaSql().contains("'Franco'"), con.getCadenaSql());
    }

    @Test
    void unGuardadoQueFallaSeDeshaceConLoAnterior() throws Exception {
        DataSet con = conectado();
        con.EjecutaProcedurePostgre("common.spiu_moneda", new Object[]{1, "", "Corona", 1});
        // A null description makes the second call throw. The rollback must then also discard the
        // earlier "Corona" call in the same transaction, as the count of zero shows.
        assertThrows(SQLException.class,
                () -> con.EjecutaProcedurePostgre("common.spiu_moneda", new Object[]{1, "", null, 1}));
        con.rollback();
        con.CerrarConexion();
        assertEquals(0L, BaseDatosPrueba.valor("select count(*) from common.tbl_moneda where descripcion = ?", "Corona"));
    }

    @Test
    void unaVistaQueFallaDaSuError() {
        assertThrows(SQLException.class, () -> conectado().EjecutaModelView("common.v_no_existe", new Object[]{""}));
    }

    @Test
    void unCommitQueFallaDaSuErrorYNoGuarda() throws Exception {
        DataSet con = conectado();
        con.EjecutaProcedurePostgre("common.spiu_moneda", new Object[]{1, "", "Dinar", 1});
        // Cutting connections while the "Dinar" insert is pending makes commit throw, and that row
        // must not be stored.
        BaseDatosPrueba.cortarConexiones();
        assertThrows(SQLException.class, con::commit);
        assertEquals(0L, BaseDatosPrueba.valor("select count(*) from common.tbl_moneda where descripcion = ?", "Dinar"));
    }

    @Test
    void unaListaSeLeeDespuesDeCerrarLaConexion() throws Exception {
        BaseDatosPrueba.ejecutar("insert into common.tbl_moneda (descripcion, id_estado) values (?, ?)", "Rublo", 1);
        DataSet con = conectado();
        ResultSet rs = con.ListarData("common.v_moneda", new Object[]{"where descripcion = 'Rublo'"});
        // The rows are read only after the connection closes, so ListarData must return a result
        // set that can still be read without it.
        con.CerrarConexion();
        assertTrue(rs.next());
        assertEquals("Rublo", rs.getString("descripcion"));
    }
}
