package syronor.ident.mantenimiento;

import sistema.IdSistema;

public class IdContacto extends IdSistema {
}
