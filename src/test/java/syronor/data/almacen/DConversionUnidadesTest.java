/*
 * Checks that DConversionUnidades.Grabar saves a conversion that shows up in its list, and that
 * Anular gives an existing conversion state 2 and records who voided it. Both tests read back
 * through the lista helper, which filters list__unidades__convertidas by description.
 */
package syronor.data.almacen;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import Almacen.EConversionUnidades;

import TableModel.ListTableModel;

import database.BaseDatosPrueba;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DConversionUnidadesTest {

    @BeforeAll
    static void base() throws Exception {
        BaseDatosPrueba.preparar();
    }

    private static ListTableModel lista(String descripcion) {
        EConversionUnidades filtro = new EConversionUnidades();
        filtro.setCondicion("where descripcion = '" + descripcion + "'");
        return new DConversionUnidades().list__unidades__convertidas(filtro);
    }

    @Test
    void grabarMuestraLaConversionEnLaLista() {
        EConversionUnidades Id = new EConversionUnidades();
        Id.setOp(1);
        Id.setDescripcion("Caja a unidades");
        Id.setId_estado(1);
        // This save answers a two-element array whose second element is null, not the one-element
        // {"Ok"} seen in other saves.
        assertArrayEquals(new Object[]{"Ok", null}, new DConversionUnidades().Grabar(Id));
        ListTableModel lista = lista("Caja a unidades");
        assertEquals(1, lista.getRowCount());
        assertEquals(1, lista.getValueAt(0, lista.findColumn("id_estado")));
    }

    @Test
    void anularMarcaLaConversionAnulada() throws Exception {
        // The row is inserted directly and its generated id is returned, so Anular is tested
        // without depending on Grabar.
        Object id = BaseDatosPrueba.valor("insert into almacen.tbl_conversion (descripcion, id_estado) values (?, 1)"
                + " returning id_conversion", "Saco a kilos");
        EConversionUnidades Id = new EConversionUnidades();
        Id.setCodigo(id.toString());
        Id.setId_usuario("admin");
        assertArrayEquals(new Object[]{"Ok", null}, new DConversionUnidades().Anular(Id));
        ListTableModel lista = lista("Saco a kilos");
        // The row started with state 1 in the insert; after Anular it must hold 2 and the user set
        // on the request.
        assertEquals(2, lista.getValueAt(0, lista.findColumn("id_estado")));
        assertEquals("admin", lista.getValueAt(0, lista.findColumn("id_usuario")));
    }
}
