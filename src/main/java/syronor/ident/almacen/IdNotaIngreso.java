package syronor.ident.almacen;

import sistema.IdSistema;

public class IdNotaIngreso extends IdSistema {
}
