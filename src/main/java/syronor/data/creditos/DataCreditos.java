package syronor.data.creditos;

/**
 * Named only as its package's logger name.
 */
public class DataCreditos {
}
