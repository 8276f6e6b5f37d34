/*
 * Saves a price list through DListaPrecios.Grabar without checking its response, then expects
 * DataListaprecios.v_listaprecios, filtered by description, to return it. The id_empresa cell must
 * come back as an Integer equal to 72, because assertEquals compares boxed objects and a Long or
 * String would not match.
 */
package syronor.data.mantenimiento;

import static org.junit.jupiter.api.Assertions.assertEquals;

import TableModel.ListTableModel;

import database.BaseDatosPrueba;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import syronor.ident.mantenimiento.EListaPrecios;

class DataListapreciosTest {

    @BeforeAll
    static void base() throws Exception {
        BaseDatosPrueba.preparar();
    }

    @Test
    void vListapreciosMuestraLaListaGrabada() {
        EListaPrecios Id = new EListaPrecios();
        Id.setOp(1);
        Id.setDescripcion("Minorista");
        Id.setId_empresa(72);
        Id.setId_estado(1);
        new DListaPrecios().Grabar(Id);

        Id.setCondicion("where descripcion = 'Minorista'");
        ListTableModel lista = new DataListaprecios().v_listaprecios(Id);
        assertEquals(72, lista.getValueAt(0, lista.findColumn("id_empresa")));
    }
}
