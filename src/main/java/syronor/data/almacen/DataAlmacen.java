package syronor.data.almacen;

/**
 * Named only as its package's logger name.
 */
public class DataAlmacen {
}
