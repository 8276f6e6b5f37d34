package syronor.ident.mantenimiento;

import sistema.IdSistema;

public class IdTransportista extends IdSistema {
}
