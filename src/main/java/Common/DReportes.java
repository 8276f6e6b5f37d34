package Common;

/**
 * Named only as its package's logger name.
 */
public class DReportes {
}
