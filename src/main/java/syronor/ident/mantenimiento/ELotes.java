package syronor.ident.mantenimiento;

import sistema.IdSistema;

public class ELotes extends IdSistema {
}
