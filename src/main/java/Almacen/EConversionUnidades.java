package Almacen;

import sistema.IdSistema;

public class EConversionUnidades extends IdSistema {
}
