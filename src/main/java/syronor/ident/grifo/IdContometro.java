package syronor.ident.grifo;

import sistema.IdSistema;

/** A reading of a fuel pump's meter (contómetro). */
public class IdContometro extends IdSistema {

    /** GRIFO.ISP_GRABARLECCONTOMETRO */
    public Object[] toGrabar() {
        return new Object[]{getOp(), getCodigo(), getDescripcion(), getId_estado()};
    }
}
