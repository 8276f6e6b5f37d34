/*
 * Holds server, port, instance, database, user, password and timeout settings, which its
 * implementer uses to open a SQL Server or PostgreSQL connection.
 */
package DataSource;

import com.microsoft.sqlserver.jdbc.SQLServerException;

import java.sql.Connection;

public interface ISqlConnectionInfo {

    public Connection GetSqlConnection() throws SQLServerException;

    public Connection GetPostgreSQlConnection() throws Exception;

    public void SetBaseDatos(String strBaseDatos);

    public void SetClave(String strClave);

    public void SetInstancia(String strInstancia);

    public void SetPuerto(int intPuerto);

    public void SetServidor(String strServidor);

    public void SetTimeOut(int intTimeOut);

    public void SetUsuario(String strUsuario);
}
