package Common;

import sistema.IdSistema;

public class IdIgv extends IdSistema {
}
