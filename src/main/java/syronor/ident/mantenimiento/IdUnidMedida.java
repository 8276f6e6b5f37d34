package syronor.ident.mantenimiento;

import sistema.IdSistema;

public class IdUnidMedida extends IdSistema {
}
