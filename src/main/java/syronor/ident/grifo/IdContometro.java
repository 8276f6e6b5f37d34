package syronor.ident.grifo;

import sistema.IdSistema;

public class IdContometro extends IdSistema {
}
