package syronor.ident.mantenimiento;

import sistema.IdSistema;

public class EListaPrecios extends IdSistema {
}
