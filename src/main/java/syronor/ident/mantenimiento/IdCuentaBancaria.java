package syronor.ident.mantenimiento;

import sistema.IdSistema;

public class IdCuentaBancaria extends IdSistema {
}
