package syronor.ident.mantenimiento;

import sistema.IdSistema;

public class IdUnidadTransporte extends IdSistema {
}
