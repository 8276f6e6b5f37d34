package syronor.ident.compras;

import sistema.IdSistema;

public class IdCompra extends IdSistema {
}
