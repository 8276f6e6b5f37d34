package Common;

import sistema.IdSistema;

/** The filter of the IGV (sales tax) rates list. */
public class IdIgv extends IdSistema {
}
