package syronor.ident.mantenimiento;

import sistema.IdSistema;

public class EModeloProducto extends IdSistema {
}
