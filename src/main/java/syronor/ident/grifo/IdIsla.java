package syronor.ident.grifo;

import sistema.IdSistema;

public class IdIsla extends IdSistema {
}
