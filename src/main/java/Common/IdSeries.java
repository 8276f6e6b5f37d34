/*
 * Holds a serial number together with its id and the warehouse it is in, added to the common
 * fields of IdSistema. It has no parameter array of its own, so only the inherited arrays can be
 * sent from it.
 */
package Common;

import sistema.IdSistema;

/** A product's serial number in a warehouse. */
public class IdSeries extends IdSistema {

    private Long id_serie;
    private Integer id_almacen;
    private String NRO_SERIE;

    public Long getId_serie() {
        return id_serie;
    }

    public void setId_serie(Long id_serie) {
        this.id_serie = id_serie;
    }

    public Integer getId_almacen() {
        return id_almacen;
    }

    public void setId_almacen(Integer id_almacen) {
        this.id_almacen = id_almacen;
    }

    public String getNRO_SERIE() {
        return NRO_SERIE;
    }

    public void setNRO_SERIE(String NRO_SERIE) {
        this.NRO_SERIE = NRO_SERIE;
    }
}
