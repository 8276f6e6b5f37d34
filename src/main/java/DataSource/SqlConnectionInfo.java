/*
 * Stores connection settings through its setters. Each Get method then builds a new data source
 * for SQL Server or PostgreSQL from those settings and opens a fresh connection. Failures are
 * logged and yield null rather than an exception. The setters have to be called first, because
 * unset strings stay null and unset ints stay 0.
 */
package DataSource;

import com.microsoft.sqlserver.jdbc.SQLServerDataSource;
import com.microsoft.sqlserver.jdbc.SQLServerException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.postgresql.jdbc2.optional.SimpleDataSource;

public class SqlConnectionInfo implements ISqlConnectionInfo {

    private String strServidor;
    private int intPuerto;
    private String strInstancia;
    private String strBaseDatos;
    private String strUsuario;
    private String strClave;
    private int intTimeOut;
    /**
     * Neither Get method reads this field, so it only matters to code that asks for it.
     */
    private String provider;

    @Override
    public Connection GetSqlConnection() {
        Connection con = null;
        try {

            SQLServerDataSource ds = new SQLServerDataSource();
            ds.setServerName(strServidor);
            ds.setDatabaseName(strBaseDatos);
            // Only the exact empty string skips the instance name; a null instance is still passed
            // to the data source.
            if (!"".equals(strInstancia)) {
                ds.setInstanceName(strInstancia);
            }

            ds.setPortNumber(intPuerto);

            ds.setUser(strUsuario);
            ds.setPassword(strClave);
            // For SQL Server the timeout is applied as the lock timeout.
            ds.setLockTimeout(intTimeOut);
            con = ds.getConnection();

        } catch (SQLServerException ex) {
            // On failure the method returns null, so callers must check the connection.
            Logger.getLogger(SqlConnectionInfo.class.getName()).log(Level.SEVERE, null, ex);
        }
        return con;
    }

    @Override
    public Connection GetPostgreSQlConnection() {

        Connection con = null;
        try {

            SimpleDataSource ds = new SimpleDataSource();
            ds.setServerName(strServidor);
            ds.setPortNumber(intPuerto);
            ds.setDatabaseName(strBaseDatos);
            ds.setUser(strUsuario);
            ds.setPassword(strClave);
            // For PostgreSQL the same timeout becomes the socket timeout, and the instance name is
            // not used.
            ds.setSocketTimeout(intTimeOut);
            con = ds.getConnection();
        } catch (SQLException ex) {
            Logger.getLogger(SqlConnectionInfo.class.getName()).log(Level.SEVERE, null, ex);
        }
        return con;
    }

    @Override
    public void SetServidor(String strServidor) {
        this.strServidor = strServidor;
    }

    @Override
    public void SetPuerto(int intPuerto) {
        this.intPuerto = intPuerto;
    }

    @Override
    public void SetInstancia(String strInstancia) {
        this.strInstancia = strInstancia;
    }

    @Override
    public void SetBaseDatos(String strBaseDatos) {
        this.strBaseDatos = strBaseDatos;
    }

    @Override
    public void SetUsuario(String strUsuario) {
        this.strUsuario = strUsuario;
    }

    @Override
    public void SetClave(String strClave) {
        this.strClave = strClave;
    }

    @Override
    public void SetTimeOut(int intTimeOut) {
        this.intTimeOut = intTimeOut;
    }

    /**
     * @return the provider
     */
    public String getProvider() {
        return provider;
    }

    /**
     * @param provider the provider to set
     */
    public void setProvider(String provider) {
        this.provider = provider;
    }
}
