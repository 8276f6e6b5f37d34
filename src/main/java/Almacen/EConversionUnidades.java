package Almacen;

import sistema.IdSistema;

/** A conversion of a product's stock from one unit of measure to another. */
public class EConversionUnidades extends IdSistema {

    /** almacen.ISP_CONVERUNITS */
    public Object[] Grabar() {
        return new Object[]{getOp(), getCodigo(), getDescripcion(), getId_estado()};
    }

    /** almacen.isp__anular__conversion */
    public Object[] Anular() {
        return new Object[]{getCodigo(), getId_usuario()};
    }
}
