package TableModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Formatting helpers of the DAOs.
 */
public class Gutil {

    /**
     * Turns a function's reply, the text of a PostgreSQL array such as {0,12} or
     * {0,"Perez Gomez",NULL}, into its elements: {"0","12"}. A quoted element keeps its commas and
     * escaped characters; an unquoted NULL gives null.
     */
    public String[] ConvertToArray(Object obj) {
        String texto = obj.toString().trim();
        if (texto.startsWith("{") && texto.endsWith("}")) {
            texto = texto.substring(1, texto.length() - 1);
        }
        List<String> elementos = new ArrayList<>();
        StringBuilder elemento = new StringBuilder();
        boolean comillas = false;
        boolean citado = false;
        for (int i = 0; i < texto.length(); i++) {
            char c = texto.charAt(i);
            if (comillas && c == '\\') {
                elemento.append(texto.charAt(++i));
            } else if (c == '"') {
                comillas = !comillas;
                citado = true;
            } else if (c == ',' && !comillas) {
                elementos.add(!citado && elemento.toString().equals("NULL") ? null : elemento.toString());
                elemento.setLength(0);
                citado = false;
            } else {
                elemento.append(c);
            }
        }
        elementos.add(!citado && elemento.toString().equals("NULL") ? null : elemento.toString());
        return elementos.toArray(new String[0]);
    }

    /**
     * Drops the grouping separators of a formatted amount: "1,234.50" gives "1234.50".
     */
    public String QuitarFormatNumer(String numero) {
        return numero.replace(",", "");
    }
}
