package syronor.ident.grifo;

import sistema.IdSistema;

/** The filter of the islands (pump stations) list. */
public class IdIsla extends IdSistema {
}
