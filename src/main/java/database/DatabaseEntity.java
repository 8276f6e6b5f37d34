package database;

/**
 * The settings of one connection (user, password, URL and driver), for the DAOs' constructors
 * that take them from the caller instead of from Conexion.
 */
public class DatabaseEntity {

    private String usuario;
    private String password;
    private String url;
    private String driver;

    public DatabaseEntity(String usuario, String password, String url, String driver) {
        this.usuario = usuario;
        this.password = password;
        this.url = url;
        this.driver = driver;
    }

    public String getUsuario() {
        return usuario;
    }

    public String getPassword() {
        return password;
    }

    public String getUrl() {
        return url;
    }

    public String getDriver() {
        return driver;
    }
}
