/*
 * Owns one JDBC connection and runs every read and save on it. Settings come from the
 * DatabaseEntity constructor or from setDatos, and Conectarse must then open the connection before
 * any other call. Reads return either a live ResultSet or a ListTableModel copy. EjecutaModelView
 * also closes the connection, so it needs a fresh Conectarse afterwards. Saves go through
 * EjecutaProcedurePostgre, which switches autocommit off, so the caller finishes them with commit
 * or rollback. getCadenaSql then exposes the last call for auditing.
 */
package database;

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

/**
 * The connection that every DAO works on: the same reads and calls as DataSource.DataSet, with
 * its settings taken from a DatabaseEntity or from setDatos instead of from the licence.
 * EjecutaProcedurePostgre turns autocommit off, so a save stays open until commit or rollback.
 */
public class DataSet {

    /**
     * Stays null until Conectarse succeeds, and is null again after CerrarConexion. Every method
     * except CerrarConexion and rollback uses it without a check, so they throw
     * NullPointerException when there is no connection.
     */
    private Connection conex = null;
    private String usuario;
    private String password;
    private String url;
    private String driver;
    private String cadenaSql;

    public DataSet() {
    }

    public DataSet(DatabaseEntity params) {
        setDatos(params.getUsuario(), params.getPassword(), params.getUrl(), params.getDriver());
    }

    public void setDatos(String usuario, String password, String url, String driver) {
        this.usuario = usuario;
        this.password = password;
        this.url = url;
        this.driver = driver;
    }

    /**
     * Failures are logged, not thrown, so a wrong driver or URL leaves the connection null. The
     * error then surfaces only at the next call.
     */
    public void Conectarse() {
        try {
            Class.forName(driver);
            conex = DriverManager.getConnection(url, usuario, password);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(DataSet.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(DataSet.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Reports the URL from the connection's metadata, or null if the metadata cannot be read.
     */
    public String States() {
        String Estado = null;
        try {
            Estado = conex.getMetaData().getURL();
        } catch (SQLException ex) {
            System.err.println("Estado de la Conexion "+ex.getSQLState());
            Logger.getLogger(database.DataSet.class.getName()).log(Level.SEVERE, null, ex);
        }
        return Estado;
    }

    /**
     * Parametros[0] is appended verbatim after the table. For example, "almacen.producto" with
     * {"where id_estado=1"} runs "select * from almacen.producto  where id_estado=1". The live
     * result set is returned, so it can be read only while the connection stays open.
     */
    public ResultSet ListarData(String Tabla, Object[] Parametros) throws SQLException {

        String cad = "select * from " + Tabla + "  " + Parametros[0] + "";
        PreparedStatement da = conex.prepareStatement(cad, ResultSet.TYPE_SCROLL_SENSITIVE,
                ResultSet.CONCUR_UPDATABLE);
        ResultSet tbl = da.executeQuery();
        System.out.println(cad);
        return tbl;
    }

    /**
     * The result set is scrollable and read-only. An error is printed and then rethrown to the
     * caller.
     */
    public ResultSet EjecutarQuery(String query) throws SQLException {

        ResultSet rs = null;
        try {
            Statement st = conex.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            rs = st.executeQuery(query);
        } catch (Exception ex) {
            System.out.print(ex.getMessage());
            throw ex;
        }
        return rs;
    }

    /**
     * Builds "select * from Procedure  Parametros[0]" the same way as ListarData, then copies the
     * rows into a ListTableModel.
     */
    public ListTableModel EjecutaModelView(String Procedure, Object[] Parametros) throws SQLException {

        PreparedStatement pst = null;
        ResultSet rs = null;
        ListTableModel Model = null;


        try {

            String cad = "select * from " + Procedure + "  " + Parametros[0] + "";

            pst = conex.prepareStatement(cad, ResultSet.TYPE_SCROLL_SENSITIVE,
                    ResultSet.CONCUR_UPDATABLE);
            pst.execute();
            rs = pst.getResultSet();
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
            // This runs on both success and failure, so the DataSet has no connection afterwards,
            // and the next call needs Conectarse first.
            CerrarConexion();
            System.err.println("Conexcion liberada ");
        }

        return Model;
    }

    /**
     * The field is cleared even when close fails, so later calls see no connection rather than a
     * half-closed one.
     */
    public void CerrarConexion() {
        if (conex != null) {
            try {
                conex.close();
            } catch (SQLException e) {
                Logger.getLogger(database.DataSet.class.getName()).log(Level.SEVERE, null, e);
            }
        }
        conex = null;
    }

    /**
     * Builds a JDBC escape call. A null Parametros gives "{call proc}", an empty array gives
     * "{call proc()}", and three values give "{call proc(?,?,?)}". Values are bound in array order
     * from position 1. The rows are copied into the model before the statement is closed.
     */
    public ListTableModel EjecutaProcedureDataSet(String Procedure, Object[] Parametros) throws SQLException {

        String Proc = "{call ";
        ResultSet rs;
        CallableStatement cs = null;
        if (Parametros == null) {
            Proc += Procedure + "}";
            cs = conex.prepareCall(Proc, ResultSet.TYPE_SCROLL_SENSITIVE,
                    ResultSet.CONCUR_READ_ONLY);

        } else {

            Proc += Procedure + "(";

            int l = Parametros.length;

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
                cs.setObject(i + 1, Parametros[i]);
            }
        }
        System.err.println("cadena : " + Proc);
        rs = cs.executeQuery();

        ListTableModel Model = ListTableModel.createModelFromResultSet(rs);
        cs.close();

        return Model;
    }

    /**
     * Runs "select * from Procedure(?,...)" with one placeholder per value and returns column 1 as
     * text. For example, two values give "select * from fn(?,?)". Parametros must not be null,
     * because its length is read directly.
     */
    public String EjecutaProcedurePostgre(String Procedure, Object[] Parametros) throws SQLException {
        String cad = "";
        // With autocommit off, nothing this call writes is kept until commit. The setting stays
        // off for every later statement on this connection.
        conex.setAutoCommit(false);
        String query = "select * from ";
        query += Procedure + "(" ;

        int l = Parametros.length;
        for (int i = 1; i <= l; i++) {
            query += "?";
            if (i < l) {
                query += ",";
            }
        }

        query += ")" ;

        PreparedStatement pst = conex.prepareStatement(query, ResultSet.TYPE_SCROLL_SENSITIVE,
                ResultSet.CONCUR_UPDATABLE);

        for (int i = 0; i < l; i++) {

            pst.setObject(i + 1, Parametros[i]);
            System.out.println("" + pst);

        }
        // The statement's text after binding is kept for getCadenaSql, which the audit row reads.
        cadenaSql = pst.toString();

        pst.execute();

        ResultSet rs = pst.getResultSet();

        // Each row overwrites the last, so the result is column 1 of the final row. It is "" when
        // there are no rows and null when that column is SQL NULL.
        while (rs.next()) {
            cad = rs.getString(1);
        }
        pst.close();

        return cad;

    }

    /**
     * A save function called like EjecutaProcedurePostgre; its reply is the function's status.
     */
    public Object EjecutaFunctionPostgres(String Procedure, Object[] Parametros) throws SQLException {
        // Returns the same String as EjecutaProcedurePostgre, typed as Object.
        return EjecutaProcedurePostgre(Procedure, Parametros);
    }

    public ListTableModel EjecutaFunctionSelect(String Procedure, Object[] Parametros) throws SQLException {
        // An empty condition adds nothing after the function call.
        return EjecutaFunctionSelectwhere(Procedure, Parametros, new Object[]{""});
    }

    /**
     * The rows of a function that returns rows: select * from Procedure(?, ...) followed by the
     * caller's condition in Condicion[0].
     */
    public ListTableModel EjecutaFunctionSelectwhere(String Procedure, Object[] Parametros, Object[] Condicion) throws SQLException {
        // Two values with {"where x=1"} give "select * from fn(?,?)  where x=1", and no values
        // give "fn()". Condicion[0] is appended as text and is never bound.
        String query = "select * from " + Procedure + "(";
        for (int i = 1; i <= Parametros.length; i++) {
            query += i < Parametros.length ? "?," : "?";
        }
        query += ")  " + Condicion[0];
        PreparedStatement pst = conex.prepareStatement(query);
        for (int i = 0; i < Parametros.length; i++) {
            pst.setObject(i + 1, Parametros[i]);
        }
        System.out.println("" + pst);
        // The rows are copied into the model, and the connection stays open for further calls.
        return ListTableModel.createModelFromResultSet(pst.executeQuery());
    }

    public void Begin() throws SQLException {
        conex.setAutoCommit(false);
    }

    public void commit() throws SQLException {
        conex.commit();
    }

    /**
     * Does nothing when there is no connection, and drops any SQLException from the rollback.
     */
    public void rollback() {
        try {
            if (conex != null) {
                conex.rollback();
            }
        } catch (SQLException e) {
        }
    }

    /**
     * The last call that EjecutaProcedurePostgre sent, with its bound values, for the audit row.
     */
    public String getCadenaSql() {
        // Null until EjecutaProcedurePostgre has run on this DataSet.
        return cadenaSql;
    }
}
