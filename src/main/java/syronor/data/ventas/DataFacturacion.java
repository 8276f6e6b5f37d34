package syronor.data.ventas;

/**
 * Named only as its package's logger name.
 */
public class DataFacturacion {
}
