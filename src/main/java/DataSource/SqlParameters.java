package DataSource;

/**
 * The provider that a DataSource.DataSet connects to: "sql" for SQL Server, anything else for the
 * database that the licence names.
 */
public class SqlParameters {

    private String provider;

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }
}
