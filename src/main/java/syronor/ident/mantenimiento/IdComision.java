package syronor.ident.mantenimiento;

import sistema.IdSistema;

public class IdComision extends IdSistema {
}
