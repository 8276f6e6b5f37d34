package syronor.ident.ventas;

import sistema.IdSistema;

public class IdValeConsumo extends IdSistema {
}
