package Hotel;

import sistema.IdSistema;

public class ETipoHabitacion extends IdSistema {
}
