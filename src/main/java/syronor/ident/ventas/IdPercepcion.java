package syronor.ident.ventas;

import sistema.IdSistema;

public class IdPercepcion extends IdSistema {
}
