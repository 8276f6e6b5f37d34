package database;

/**
 * Connection settings that the DAOs' no-argument constructors hand to DataSet.setDatos. By default
 * they point at the local PostgreSQL database "erp"; a program may change them before it builds
 * its DAOs.
 */
public class Conexion {

    public static String USUARIO = "postgres";
    public static String PASWORD = "";
    public static String URL = "jdbc:postgresql://localhost:5432/erp";
    public static String DRIVER = "org.postgresql.Driver";
}
