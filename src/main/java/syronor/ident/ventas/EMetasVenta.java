package syronor.ident.ventas;

import sistema.IdSistema;

public class EMetasVenta extends IdSistema {
}
