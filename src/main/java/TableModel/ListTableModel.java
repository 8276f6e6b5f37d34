/*
 * Copies a query's column labels and every row into two lists, so the grid can still be read after
 * the result set and connection are closed. The AbstractTableModel methods then serve cells
 * straight from those lists. Cells stay read-only, because isCellEditable is not overridden.
 */
package TableModel;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * A grid model holding a copy of a query's column names and rows, so it outlives the connection
 * that filled it.
 */
public class ListTableModel extends AbstractTableModel {

    private final List<String> columnas = new ArrayList<>();
    private final List<Object[]> filas = new ArrayList<>();

    /**
     * Walks the result set forward until it runs out. The result set is left open, and closing it
     * is up to the caller.
     */
    public static ListTableModel createModelFromResultSet(ResultSet rs) throws SQLException {
        ListTableModel model = new ListTableModel();
        ResultSetMetaData meta = rs.getMetaData();
        int columnas = meta.getColumnCount();
        for (int i = 1; i <= columnas; i++) {
            // Takes the label, which is the alias given with AS if there is one, so the grid
            // header shows the alias rather than the raw column name.
            model.columnas.add(meta.getColumnLabel(i));
        }
        while (rs.next()) {
            Object[] fila = new Object[columnas];
            for (int i = 0; i < columnas; i++) {
                // JDBC columns start at 1 while the row array starts at 0, so cell i holds column
                // i + 1.
                fila[i] = rs.getObject(i + 1);
            }
            model.filas.add(fila);
        }
        return model;
    }

    @Override
    public int getRowCount() {
        return filas.size();
    }

    @Override
    public int getColumnCount() {
        return columnas.size();
    }

    @Override
    public String getColumnName(int column) {
        return columnas.get(column);
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // Indexes are not checked here, so an index outside the copied rows or columns throws
        // IndexOutOfBoundsException.
        return filas.get(rowIndex)[columnIndex];
    }
}
