package Common;

import sistema.IdSistema;

public class IdSeries extends IdSistema {
}
