/*
 * Opens one JDBC connection when constructed and runs every later statement on it. A provider of
 * "sql" selects a fixed SQL Server database on localhost, with the user and password taken from
 * system properties. Any other provider takes the driver, URL and credentials from the licence
 * object. The constructor throws if no connection results. The query, view and procedure methods
 * all build SQL text and run it on the shared connection. EjecutaModelView and CerrarConexion
 * leave the instance without a connection, while Begin, EjecutaProcedurePostgre and commit work
 * together as one transaction.
 */
package DataSource;

import Components.ILicenceInformation;
import Components.LicenceManager;

import TableModel.ListTableModel;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DataSet {


    /**
     * Only the provider is copied from the constructor argument. It picks the connection branch
     * here and the call syntax in EjecutaProcedurePostgre.
     */
    SqlParameters Parameters;
    /**
     * Shared by every method. Once CerrarConexion sets it to null, any method that uses it throws
     * NullPointerException.
     */
    private Connection conex = null;
    ILicenceInformation informacion;

    public DataSet(SqlParameters Paramet) {
        this.Parameters = new SqlParameters();
        this.Parameters.setProvider(Paramet.getProvider());

        // Licence lookup failures are only logged, leaving informacion null. A provider other than
        // "sql" then opens nothing, and the check further down throws.
        if (informacion == null) {
            try {
                informacion = LicenceManager.GetLicence();
            } catch (Exception ex) {
                Logger.getLogger(DataSet.class.getName()).log(Level.SEVERE, null, ex);
            }
        }


        // The match ignores case, so "SQL" also takes the SQL Server path. A null provider throws
        // NullPointerException here.
        if (Parameters.getProvider().equalsIgnoreCase("sql")) {

            try {
                Class.forName("com.microsoft.sqlserver.jdbc.SQLServerDriver").newInstance();
                String connectionUrl = "jdbc:sqlserver://localhost:1433;"
                        + "databaseName=dba_resort";
                // If either system property is unset, the driver receives null for that value.
                conex = DriverManager.getConnection(connectionUrl, System.getProperty("sqlserver.user"), System.getProperty("sqlserver.password"));
            } catch (InstantiationException ex) {
                Logger.getLogger(DataSet.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(DataSet.class.getName()).log(Level.SEVERE, null, ex);
            } catch (ClassNotFoundException ex) {
                Logger.getLogger(DataSet.class.getName()).log(Level.SEVERE, null, ex);
            } catch (SQLException ex) {
                Logger.getLogger(DataSet.class.getName()).log(Level.SEVERE, null, ex);
            }

        } else {

            if (informacion != null) {

                try {
                    // The driver class is loaded by the name the licence gives before its URL and
                    // credentials are used.
                    Class.forName(informacion.getDriver()).newInstance();
                    conex = DriverManager.getConnection(informacion.getUrl(), informacion.getUsuario(), informacion.getClave());
                } catch (InstantiationException ex) {
                    Logger.getLogger(DataSet.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(DataSet.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(DataSet.class.getName()).log(Level.SEVERE, null, ex);
                } catch (SQLException ex) {
                    Logger.getLogger(DataSet.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        // Every connection failure above is only logged, so this check is what turns them into an
        // exception for the caller.
        if (conex == null) {
            throw new IllegalStateException("Sin conexion para el proveedor " + Parameters.getProvider());
        }
        System.err.println("Estado de la Conexion :" + States());
    }

    public String States() {
        String Estado = null;
        try {
            // The URL from the connection metadata serves as the status text. Null is returned if
            // it cannot be read.
            Estado = conex.getMetaData().getURL();
        } catch (SQLException ex) {
            System.err.println("Estado de la Conexion "+ex.getSQLState());
            Logger.getLogger(database.DataSet.class.getName()).log(Level.SEVERE, null, ex);
        }
        return Estado;
    }

    public ResultSet ListarData(String Tabla, Object[] Parametros) throws SQLException {

        // Parametros[0] carries the rest of the clause: table "hotel.habitacion" with {"where
        // id=5"} gives "select * from hotel.habitacion  where id=5". An empty array throws
        // ArrayIndexOutOfBoundsException.
        String cad = "select * from " + Tabla + "  " + Parametros[0] + "";
        PreparedStatement da = conex.prepareStatement(cad, ResultSet.TYPE_SCROLL_SENSITIVE,
                ResultSet.CONCUR_UPDATABLE);
        // The statement is not closed here, so the open result set and its statement are left to
        // the caller.
        ResultSet tbl = da.executeQuery();
        System.out.println(cad);
        return tbl;
    }

    public ResultSet EjecutarQuery(String query) throws SQLException {

        ResultSet rs = null;
        try {
            // A scrollable, read-only cursor; any failure is printed and then rethrown unchanged.
            Statement st = conex.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            rs = st.executeQuery(query);
        } catch (Exception ex) {
            System.out.print(ex.getMessage());
            throw ex;
        }
        return rs;
    }

    public ListTableModel EjecutaModelView(String Procedure, Object[] Parametros) throws SQLException {

        PreparedStatement pst = null;
        ResultSet rs = null;
        ListTableModel Model = null;


        try {

            // The text is built the same way as in ListarData, with Parametros[0] appended after
            // the view name.
            String cad = "select * from " + Procedure + "  " + Parametros[0] + "";

            pst = conex.prepareStatement(cad, ResultSet.TYPE_SCROLL_SENSITIVE,
                    ResultSet.CONCUR_UPDATABLE);
            pst.execute();
            rs = pst.getResultSet();
            // The model is filled from rs here, before the finally block closes rs, pst and the
            // connection.
            Model = ListTableModel.createModelFromResultSet(rs);
            System.out.println(cad);


        } catch (SQLException e) {
            if (rs != null) {
                rs.close();
            }
            if (pst != null) {
                pst.close();
            }
            CerrarConexion();
            System.err.println("Exception  : " + e.getMessage());
            throw e;
        } finally {
            if (rs != null) {
                rs.close();
            }
            if (pst != null) {
                pst.close();
            }
            // This also runs on success, so after any call this DataSet has no connection left.
            CerrarConexion();
            System.err.println("Conexcion liberada ");
        }

        return Model;
    }

    public void CerrarConexion() {
        if (conex != null) {
            try {
                conex.close();
            } catch (SQLException e) {
                Logger.getLogger(database.DataSet.class.getName()).log(Level.SEVERE, null, e);
            }
        }
        // Cleared even when close fails, so a second call finds null and does nothing.
        conex = null;
    }

    public ListTableModel EjecutaProcedureDataSet(String Procedure, Object[] Parametros) throws SQLException {

        String Proc = "{call ";
        ResultSet rs;
        CallableStatement cs = null;
        // With null parameters the escape becomes "{call name}" with no parentheses.
        if (Parametros == null) {
            Proc += Procedure + "}";
            cs = conex.prepareCall(Proc, ResultSet.TYPE_SCROLL_SENSITIVE,
                    ResultSet.CONCUR_READ_ONLY);

        } else {

            Proc += Procedure + "(";

            int l = Parametros.length;

            // Adds one "?" per parameter, separated by commas. Three parameters give "{call
            // name(?,?,?)}", and an empty array gives "{call name()}".
            for (int i = 1; i <= l; i++) {

                Proc += "?";

                if (i < l) {
                    Proc += ",";
                }
            }

            Proc += ")}";
            cs = conex.prepareCall(Proc, ResultSet.TYPE_SCROLL_SENSITIVE,
                    ResultSet.CONCUR_READ_ONLY);


            for (int i = 0; i < l; i++) {
                // JDBC parameter indexes start at 1, hence i + 1.
                cs.setObject(i + 1, Parametros[i]);
            }
        }
        System.err.println("cadena : " + Proc);
        rs = cs.executeQuery();

        ListTableModel Model = ListTableModel.createModelFromResultSet(rs);
        // The model is already built, so closing the statement here leaves it intact; the
        // connection stays open.
        cs.close();

        return Model;
    }

    public String EjecutaProcedurePostgre(String Procedure, Object[] Parametros) throws SQLException {
        String cad = "";
        // Auto-commit is switched off and not restored, so the work stays pending until commit is
        // called on this instance.
        conex.setAutoCommit(false);
        String query = "select * from ";
        query += Procedure + "(" ;

        // A null Parametros throws NullPointerException here.
        int l = Parametros.length;
        for (int i = 1; i <= l; i++) {
            query += "?";
            if (i < l) {
                query += ",";
            }
        }

        query += ")" ;

        String cadSql = null;

        if (Parameters.getProvider().equalsIgnoreCase("sql")) {
            // For SQL Server the function-style text becomes a JDBC call escape: "select * from
            // p(?,?)" turns into "{call p(?,?)}".
            cadSql = "{" + query.replace("select * from", "call") + "}";
        } else {
            cadSql = query;
        }
        PreparedStatement pst = conex.prepareStatement(cadSql, ResultSet.TYPE_SCROLL_SENSITIVE,
                ResultSet.CONCUR_UPDATABLE);

        for (int i = 0; i < l; i++) {

            pst.setObject(i + 1, Parametros[i]);
            System.out.println("" + pst);

        }

        pst.execute();

        ResultSet rs = pst.getResultSet();

        // Only the last row's value is kept. With no rows the method returns the empty string it
        // started with.
        if (!Parameters.getProvider().equalsIgnoreCase("sql")) {
            while (rs.next()) {
                cad = rs.getString(1);
            }
        } else {
            while (rs.next()) {
                // On SQL Server the procedure must return a column named "result".
                cad = rs.getString("result");
            }
        }
        pst.close();

        return cad;

    }

    /**
     * Starts a transaction by turning auto-commit off; it stays off until changed elsewhere.
     */
    public void Begin() throws SQLException {
        conex.setAutoCommit(false);
    }

    /**
     * Applies everything pending since auto-commit was turned off, including the work of
     * EjecutaProcedurePostgre.
     */
    public void commit() throws SQLException {
        conex.commit();
    }
}
