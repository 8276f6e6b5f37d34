package rice.ident.molino;

import sistema.IdSistema;

/** A farm (chacra) information record. */
public class IdInfochacra extends IdSistema {

    /** MOLINO.spi_infochacra */
    public Object[] grabar() {
        return new Object[]{getOp(), getCodigo(), getDescripcion(), getId_sucursal(), getId_estado()};
    }
}
