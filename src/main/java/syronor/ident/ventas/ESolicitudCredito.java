package syronor.ident.ventas;

import sistema.IdSistema;

public class ESolicitudCredito extends IdSistema {
}
