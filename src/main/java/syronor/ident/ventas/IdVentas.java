package syronor.ident.ventas;

import sistema.IdSistema;

public class IdVentas extends IdSistema {
}
