package syronor.ident.ventas;

import sistema.IdSistema;

public class IdSector extends IdSistema {
}
