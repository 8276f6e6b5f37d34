package syronor.ident.caja;

import sistema.IdSistema;

public class IdCaja extends IdSistema {
}
