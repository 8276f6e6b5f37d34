package syronor.ident.compras;

import sistema.IdSistema;

public class IdRequerimiento extends IdSistema {
}
