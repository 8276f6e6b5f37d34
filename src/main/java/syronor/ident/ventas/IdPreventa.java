package syronor.ident.ventas;

import sistema.IdSistema;

public class IdPreventa extends IdSistema {
}
