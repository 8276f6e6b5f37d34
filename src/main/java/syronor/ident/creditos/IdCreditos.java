package syronor.ident.creditos;

import sistema.IdSistema;

public class IdCreditos extends IdSistema {
}
