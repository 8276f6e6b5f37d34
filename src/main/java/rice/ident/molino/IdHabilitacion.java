package rice.ident.molino;

import sistema.IdSistema;

public class IdHabilitacion extends IdSistema {
}
