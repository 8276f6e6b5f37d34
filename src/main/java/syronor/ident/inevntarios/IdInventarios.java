package syronor.ident.inevntarios;

import sistema.IdSistema;

public class IdInventarios extends IdSistema {
}
