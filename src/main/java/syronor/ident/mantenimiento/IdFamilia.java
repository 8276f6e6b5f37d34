package syronor.ident.mantenimiento;

import sistema.IdSistema;

public class IdFamilia extends IdSistema {
}
