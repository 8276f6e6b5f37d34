package syronor.ident.ventas;

import sistema.IdSistema;

public class IdFacturacion extends IdSistema {
}
