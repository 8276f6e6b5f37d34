/*
 * Tests SqlConnectionInfo on the local machine: a PostgreSQL connection on port 5432 opens and is
 * valid, while a SQL Server connection on port 1433 gives null when no server answers there.
 */
package DataSource;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;

import org.junit.jupiter.api.Test;

class SqlConnectionInfoTest {

    /**
     * Every setting but the port is fixed, so the two tests differ only in the port they reach.
     */
    private static SqlConnectionInfo local(int puerto) {
        SqlConnectionInfo info = new SqlConnectionInfo();
        info.SetServidor("127.0.0.1");
        info.SetPuerto(puerto);
        info.SetInstancia("");
        info.SetBaseDatos("postgres");
        info.SetUsuario("postgres");
        info.SetClave("");
        info.SetTimeOut(10);
        return info;
    }

    @Test
    void abreLaBaseDeDatosPostgreSQL() throws Exception {
        try (Connection cn = local(5432).GetPostgreSQlConnection()) {
            assertTrue(cn.isValid(5));
        }
    }

    @Test
    void sinServidorSqlServerNoHayConexion() {
        assertNull(local(1433).GetSqlConnection());
    }
}
