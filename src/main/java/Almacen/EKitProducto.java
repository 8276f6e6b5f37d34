package Almacen;

import sistema.IdSistema;

public class EKitProducto extends IdSistema {
}
