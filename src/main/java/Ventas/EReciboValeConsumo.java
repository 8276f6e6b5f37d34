package Ventas;

import sistema.IdSistema;

public class EReciboValeConsumo extends IdSistema {
}
