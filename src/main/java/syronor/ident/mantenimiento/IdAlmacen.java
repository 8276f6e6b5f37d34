package syronor.ident.mantenimiento;

import sistema.IdSistema;

public class IdAlmacen extends IdSistema {
}
