package syronor.ident.planillas;

import sistema.IdSistema;

public class IdPersona extends IdSistema {
}
