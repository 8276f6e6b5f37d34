package database;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.table.DefaultTableModel;

/**
 * Recreates the test database from db/ once per run and points Conexion at it, so that the DAOs'
 * own constructors connect to it. The database's name comes from the system property erp.test.db
 * (erp_test by default).
 */
public final class BaseDatosPrueba {

    static final String SERVIDOR = "jdbc:postgresql://127.0.0.1:5432/";
    static final String NOMBRE = System.getProperty("erp.test.db", "erp_test");
    private static boolean creada = false;

    private BaseDatosPrueba() {
    }

    public static synchronized void preparar() throws Exception {
        Conexion.URL = SERVIDOR + NOMBRE;
        Conexion.USUARIO = "postgres";
        Conexion.PASWORD = "";
        Conexion.DRIVER = "org.postgresql.Driver";
        if (creada) {
            return;
        }
        try (Connection cn = DriverManager.getConnection(SERVIDOR + "postgres", "postgres", "");
             Statement st = cn.createStatement()) {
            st.execute("drop database if exists " + NOMBRE + " with (force)");
            st.execute("create database " + NOMBRE);
        }
        List<Path> archivos;
        try (Stream<Path> lista = Files.list(Paths.get("db"))) {
            archivos = lista.filter(p -> p.toString().endsWith(".sql")).sorted().toList();
        }
        try (Connection cn = conectar(); Statement st = cn.createStatement()) {
            for (Path archivo : archivos) {
                st.execute(Files.readString(archivo));
            }
        }
        creada = true;
    }

    public static Connection conectar() throws SQLException {
        return DriverManager.getConnection(SERVIDOR + NOMBRE, "postgres", "");
    }

    /** Runs one statement with its values as parameters; gives the rows it changed. */
    public static int ejecutar(String sql, Object... valores) throws SQLException {
        try (Connection cn = conectar(); PreparedStatement ps = cn.prepareStatement(sql)) {
            for (int i = 0; i < valores.length; i++) {
                ps.setObject(i + 1, valores[i]);
            }
            return ps.executeUpdate();
        }
    }

    /** The rows of a query, each as an array of its columns. */
    public static List<Object[]> filas(String sql, Object... valores) throws SQLException {
        try (Connection cn = conectar(); PreparedStatement ps = cn.prepareStatement(sql)) {
            for (int i = 0; i < valores.length; i++) {
                ps.setObject(i + 1, valores[i]);
            }
            List<Object[]> filas = new ArrayList<>();
            try (ResultSet rs = ps.executeQuery()) {
                int columnas = rs.getMetaData().getColumnCount();
                while (rs.next()) {
                    Object[] fila = new Object[columnas];
                    for (int i = 0; i < columnas; i++) {
                        fila[i] = rs.getObject(i + 1);
                    }
                    filas.add(fila);
                }
            }
            return filas;
        }
    }

    /** The first column of the first row of a query. */
    public static Object valor(String sql, Object... valores) throws SQLException {
        List<Object[]> filas = filas(sql, valores);
        return filas.isEmpty() ? null : filas.get(0)[0];
    }

    /** Ends, from the server's side, every other connection to the test database, and waits for it. */
    public static void cortarConexiones() throws SQLException {
        filas("select pg_terminate_backend(pid, 5000) from pg_stat_activity where datname = current_database() and pid <> pg_backend_pid()");
    }

    /** Whether a DataSet still holds an open connection. */
    public static boolean abierta(DataSet con) throws Exception {
        Field campo = DataSet.class.getDeclaredField("conex");
        campo.setAccessible(true);
        Connection cn = (Connection) campo.get(con);
        return cn != null && !cn.isClosed();
    }

    /** A grid row of the given width: column, value, column, value…; the other cells stay null. */
    public static Object[] filaDeGrilla(int columnas, Object... pares) {
        Object[] fila = new Object[columnas];
        for (int i = 0; i < pares.length; i += 2) {
            fila[(Integer) pares[i]] = pares[i + 1];
        }
        return fila;
    }

    /** A grid of one such row. */
    public static DefaultTableModel grilla(int columnas, Object... pares) {
        return new DefaultTableModel(new Object[][]{filaDeGrilla(columnas, pares)}, new Object[columnas]);
    }
}
