/*
 * Checks Gutil's text helpers: splitting brace-wrapped function answers and removing thousands
 * separators.
 */
package TableModel;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class GutilTest {

    private final Gutil format = new Gutil();

    @Test
    void convierteLaRespuestaDeUnaFuncionEnSusElementos() {
        assertArrayEquals(new String[]{"0", "12"}, format.ConvertToArray("{0,12}"));
        // Commas inside quotes stay, escaped quotes lose their backslash, and NULL becomes null.
        assertArrayEquals(new String[]{"0", "Perez, Gomez", "di \"jo\"", null},
                format.ConvertToArray("{0,\"Perez, Gomez\",\"di \\\"jo\\\"\",NULL}"));
    }

    @Test
    void quitaLosSeparadoresDeMiles() {
        assertEquals("1234567.50", format.QuitarFormatNumer("1,234,567.50"));
    }
}
