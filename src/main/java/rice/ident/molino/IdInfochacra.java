package rice.ident.molino;

import sistema.IdSistema;

public class IdInfochacra extends IdSistema {
}
