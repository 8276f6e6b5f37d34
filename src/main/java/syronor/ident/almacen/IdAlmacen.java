package syronor.ident.almacen;

import sistema.IdSistema;

public class IdAlmacen extends IdSistema {
}
