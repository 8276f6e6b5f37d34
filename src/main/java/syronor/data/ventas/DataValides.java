/*
 * Declares an empty class in the sales data package.
 */
package syronor.data.ventas;

public class DataValides {
}
