/*
 * Stand-in for the SQL Server that DataSource.DataSet names for provider "sql" (localhost:1433),
 * which these machines do not run. A JDBC driver for jdbc:sqlserver: URLs that, once mssql-jdbc
 * has failed to reach a SQL Server, hands the connection on to the PostgreSQL database that the
 * system property sqlserver.standin.url names (a pgjdbc URL with its user). Without that setting
 * it accepts no URL, so it never answers for a real SQL Server. Like SQL Server's driver, the
 * connection it hands on takes the call escape {call f(?)} in a prepared statement: pgjdbc runs
 * it as a call, select * from f(?) as result.
 */
package sqlserver;

import com.microsoft.sqlserver.jdbc.SQLServerDriver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class StandInDriver implements Driver {

    public static final String SETTING = "sqlserver.standin.url";

    static {
        try {
            DriverManager.registerDriver(new StandInDriver());
        } catch (SQLException ex) {
            throw new ExceptionInInitializerError(ex);
        }
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        try {
            Connection servidor = new SQLServerDriver().connect(url, info);
            if (servidor != null) {
                return servidor;
            }
        } catch (SQLException ex) {
            // No SQL Server answers: the PostgreSQL database takes its place.
        }
        Connection postgres = DriverManager.getConnection(System.getProperty(SETTING));
        return (Connection) Proxy.newProxyInstance(StandInDriver.class.getClassLoader(),
                new Class<?>[]{Connection.class}, (proxy, method, args) -> {
                    Method destino = method;
                    if (method.getName().equals("prepareStatement") && args[0].toString().startsWith("{call")) {
                        destino = Connection.class.getMethod("prepareCall", method.getParameterTypes());
                    }
                    try {
                        return destino.invoke(postgres, args);
                    } catch (InvocationTargetException ex) {
                        throw ex.getCause();
                    }
                });
    }

    @Override
    public boolean acceptsURL(String url) {
        return System.getProperty(SETTING) != null && url != null && url.startsWith("jdbc:sqlserver:");
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
