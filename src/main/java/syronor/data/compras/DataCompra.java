package syronor.data.compras;

/**
 * Named only as its package's logger name.
 */
public class DataCompra {
}
