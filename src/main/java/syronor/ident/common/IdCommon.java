package syronor.ident.common;

import sistema.IdSistema;

public class IdCommon extends IdSistema {
}
