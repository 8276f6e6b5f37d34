package syronor.ident.ventas;

import sistema.IdSistema;

public class IdProgramacionVisitas extends IdSistema {
}
