package Almacen;

import sistema.IdSistema;

public class EImportarProducto extends IdSistema {
}
