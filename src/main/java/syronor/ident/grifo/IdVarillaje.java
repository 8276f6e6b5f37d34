package syronor.ident.grifo;

import sistema.IdSistema;

public class IdVarillaje extends IdSistema {
}
