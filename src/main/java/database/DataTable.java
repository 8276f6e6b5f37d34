package database;

/**
 * A second connection of the same kind as DataSet, kept beside it by DataConfigSeries.
 */
public class DataTable extends DataSet {
}
