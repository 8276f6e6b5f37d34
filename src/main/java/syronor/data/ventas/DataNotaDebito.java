/*
 * Records a debit note and lists existing ones through a DataSet connection opened by the
 * constructor. Grabar starts a transaction and inserts the header through ventas.ISP_NOTADEBITO.
 * It then writes the audit record, the detail rows, stock updates, credit discounts and series for
 * the new document, and commits only if every step reported success. Every stored procedure reply
 * is parsed with Gutil.ConvertToArray, and a first element of "0" is the success signal; any other
 * value rolls back. Both public methods close the connection in their finally block.
 */
package syronor.data.ventas;

import TableModel.Gutil;
import TableModel.ListTableModel;

import database.Conexion;
import database.DataSet;
import database.DatabaseEntity;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import syronor.ident.caja.IdCaja;
import syronor.ident.creditos.IdCreditos;
import syronor.ident.inevntarios.IdInventarios;
import syronor.ident.ventas.IdFacturacion;

public class DataNotaDebito {

    public String Msg = null;
    DataSet con;
    Gutil format = new Gutil();
    private Integer Id_credito;
    private Integer Id_sucursal_credito;

    /**
     * Opens the connection with caller-supplied parameters instead of the static Conexion
     * settings.
     */
    public DataNotaDebito(DatabaseEntity params) {
        con = new DataSet(params);
        con.Conectarse();
    }

    /**
     * Opens the connection from the static Conexion user, password, URL and driver.
     */
    public DataNotaDebito() {
        con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
    }

    /**
     * Returns a String array: {"Ok", id, branch} on success, otherwise the failing procedure's
     * parsed reply or an exception message. Id carries the header, the detail grid (getModelo),
     * the credit movements grid (getModelMov) and the series grid (getModelSeries).
     */
    public Object[] Grabar(IdFacturacion Id, IdCaja IdC, IdCreditos IdCred) {
        boolean res = true;
        String result[] = null;
        String Id_facturacion = null;
        String id_sucursal = null;

        Object obj = null;
        try {
            // Begin starts the transaction, so the header, audit, detail, stock, credit and series
            // writes commit or roll back together.
            con.Begin();
            obj = con.EjecutaProcedurePostgre("ventas.ISP_NOTADEBITO", Id.toGrabarNC());
            if (obj != null) {
                result = format.ConvertToArray(obj);
            } else {
                // A null reply is turned into {"I-00"}, so the check below treats it as a failure
                // instead of throwing on result[0].
                result = new String[]{"I-00"};
            }

            // On success the reply carries the new document id at index 1 and its branch at index
            // 2. For example, {"0","125","3"} gives Id_facturacion "125" and id_sucursal "3",
            // which every later step reuses.
            if (result[0].equals("0")) {
                // Copies the SQL text of the header call and the new code onto Id before the audit
                // call, whose arguments are built from Id.
                Id.setCadena_sql(con.getCadenaSql());
                Id.setCodigo(result[1]);
                Id_facturacion = result[1];
                id_sucursal = result[2];

                //Guardar en la tabla Auditoria
                obj = con.EjecutaProcedurePostgre("common.spi_auditoria", Id.toAuditoria());
                if (obj != null) {
                    result = format.ConvertToArray(obj);
                } else {
                    result = new String[]{"I-00"};
                }
                if (result[0].equals("0")) {
                    //Guardar Detalle de la Factura
                    if (Id.getModelo().getRowCount() > 0) {
                        for (int i = 0; i < Id.getModelo().getRowCount(); i++) {
                            IdFacturacion IdFac = new IdFacturacion();
                            IdFac.setOp(Id.getOp());
                            IdFac.setItem(1);
                            // Money and quantity cells hold formatted text, so QuitarFormatNumer
                            // strips the formatting before BigDecimal parses them. A cell that
                            // still fails to parse raises NumberFormatException, which is handled
                            // in the second catch block.
                            IdFac.setCantidad(new BigDecimal(format.QuitarFormatNumer(Id.getModelo().getValueAt(i, 7).toString())));
                            IdFac.setId_facturacion(Integer.valueOf(Id_facturacion));
                            IdFac.setId_almacen(Integer.valueOf(Id.getModelo().getValueAt(i, 3).toString()));
                            IdFac.setId_producto(Id.getModelo().getValueAt(i, 2).toString());
                            IdFac.setId_unimed(Integer.valueOf(Id.getModelo().getValueAt(i, 13).toString()));
                            IdFac.setId_listaprecios(Integer.valueOf(Id.getModelo().getValueAt(i, 14).toString()));
                            IdFac.setPrecio(new BigDecimal(format.QuitarFormatNumer(Id.getModelo().getValueAt(i, 9).toString())));
                            IdFac.setImporte(new BigDecimal(format.QuitarFormatNumer(Id.getModelo().getValueAt(i, 11).toString())));
                            IdFac.setImp_dscto(new BigDecimal(format.QuitarFormatNumer(Id.getModelo().getValueAt(i, 10).toString())));
                            IdFac.setImp_igv(new BigDecimal(format.QuitarFormatNumer(Id.getModelo().getValueAt(i, 24).toString())));
                            IdFac.setPuntos(new BigDecimal("0.00"));
                            IdFac.setId_sucursal(Integer.valueOf(id_sucursal));
                            IdFac.setId_estado(Integer.valueOf(Id.getModelo().getValueAt(i, 21).toString()));
                            IdFac.setListaPrecio(Integer.valueOf(Id.getModelo().getValueAt(i, 8).toString()));
                            IdFac.setId_unidadventa(Integer.valueOf(Id.getModelo().getValueAt(i, 27).toString()));
                            obj = con.EjecutaProcedurePostgre("VENTAS.SPI_DETFACTURACION", IdFac.toDetallefactura());

                            if (obj != null) {
                                result = format.ConvertToArray(obj);
                            } else {
                                result = new String[]{"I-00"};
                            }
                            // A failed row rolls back the transaction and exits the loop with res
                            // false, which also skips the credit and series sections.
                            if (!result[0].equals("0")) {
                                res = false;
                                con.rollback();
                                con.CerrarConexion();
                                break;
                            }

                            //Actualizar Stock
                            if (!Id.isPendiente()) {
                                if (!Id.getId_motivoNotaCredito().equalsIgnoreCase("03")) {
                                    IdInventarios IdInv = new IdInventarios();
                                    // Operation 5 passes the current quantity (column 7) and the
                                    // previous quantity (column 18) to
                                    // ALMACEN.SPI_ACTUALIZAR_EXISTENCIAS.
                                    IdInv.setOp(5);
                                    IdInv.setId_almacen(Integer.valueOf(Id.getModelo().getValueAt(i, 3).toString()));
                                    IdInv.setId_producto(Id.getModelo().getValueAt(i, 2).toString());
                                    IdInv.setId_unimed(Integer.valueOf(Id.getModelo().getValueAt(i, 13).toString()));
                                    IdInv.setCantidad(new BigDecimal(format.QuitarFormatNumer(Id.getModelo().getValueAt(i, 7).toString())));
                                    IdInv.setCantidad_old(new BigDecimal(format.QuitarFormatNumer(Id.getModelo().getValueAt(i, 18).toString())));
                                    obj = con.EjecutaProcedurePostgre("ALMACEN.SPI_ACTUALIZAR_EXISTENCIAS", IdInv.Existencias());
                                    if (obj != null) {
                                        result = format.ConvertToArray(obj);
                                    } else {
                                        result = new String[]{"I-00"};
                                    }
                                    if (!result[0].equals("0")) {
                                        res = false;
                                        con.rollback();
                                        con.CerrarConexion();
                                        break;
                                    }
                                    // Setting res back to true after each successful row means the
                                    // following sections run only when no row broke out of the
                                    // loop.
                                    res = true;
                                } else {
                                    res = true;
                                }
                            } else {
                                res = true;
                            }
                        }//fin del For
                    }
                    //Guardar Descripcion de los creditos pendientes
                    if (res && Id.getOp_cred() == 1) {
                        if (Id.getModelMov().getRowCount() > 0) {
                            for (int i = 0; i < Id.getModelMov().getRowCount(); i++) {
                                IdCreditos IdCr = new IdCreditos();
                                IdCr.setOp(Integer.parseInt(Id.getModelMov().getValueAt(i, 5).toString()));
                                IdCr.setID_NOTACREDITO(Integer.parseInt(Id_facturacion));
                                IdCr.setID_SUCURSALNC(Integer.parseInt(id_sucursal));
                                IdCr.setId_cuotas(Integer.parseInt(Id.getModelMov().getValueAt(i, 0).toString()));
                                IdCr.setId_credito(Integer.parseInt(Id.getModelMov().getValueAt(i, 1).toString()));
                                IdCr.setId_sucursal_credito(Integer.parseInt(Id.getModelMov().getValueAt(i, 2).toString()));
                                // Unlike the detail amounts, this cell is parsed without
                                // QuitarFormatNumer, so it must already be plain numeric text.
                                IdCr.setImporte(new BigDecimal(Id.getModelMov().getValueAt(i, 3).toString()));
                                IdCr.setFecha(Id.getFecha_venta());
                                IdCr.setId_usuario(Id.getId_usuario());
                                IdCr.setId_estado(Integer.parseInt(Id.getModelMov().getValueAt(i, 4).toString()));
                                IdCr.setGlosa(Id.getGlosa());
                                obj = con.EjecutaProcedurePostgre("CREDITOS.ISP__DESCUENTO_NOTACREDITO", IdCr.CuotaNotaCredito());

                                if (obj != null) {
                                    result = format.ConvertToArray(obj);
                                } else {
                                    result = new String[]{"I-00"};
                                }
                                //Actualizar saldo Credito
                                if (!result[0].equals("0")) {
                                    res = false;
                                    con.rollback();
                                    con.CerrarConexion();
                                    break;
                                }
                                res = true;
                            }//fin del For
                        }
                    }
                    //Guardar Series de la factura
                    if (Id.getModelSeries().getRowCount() > 0) {
                        if (res) {
                            for (int i = 0; i < Id.getModelSeries().getRowCount(); i++) {
                                IdFacturacion IdFac = new IdFacturacion();
                                IdFac.setOp(Integer.valueOf(Id.getModelSeries().getValueAt(i, 8).toString()));
                                IdFac.setId_serieventa(Integer.valueOf(Id.getModelSeries().getValueAt(i, 9).toString()));
                                IdFac.setId_sucursal(Integer.valueOf(id_sucursal));
                                IdFac.setId_facturacion(Integer.valueOf(Id_facturacion));
                                IdFac.setId_almacen(Integer.valueOf(Id.getModelSeries().getValueAt(i, 7).toString()));
                                IdFac.setId_serie(Integer.valueOf(Id.getModelSeries().getValueAt(i, 1).toString()));
                                IdFac.setItem(0);
                                IdFac.setFecha_venta(Id.getFecha_venta());
                                IdFac.setId_estado(Integer.valueOf(Id.getModelSeries().getValueAt(i, 4).toString()));
                                IdFac.setId_usuario(Id.getId_usuario());
                                IdFac.setObservaciones("");
                                obj = con.EjecutaFunctionPostgres("almacen.isp_serieventa", IdFac.SerieVenta());
                                if (obj != null) {
                                    result = format.ConvertToArray(obj);
                                } else {
                                    result = new String[]{"I-00"};
                                }
                                if (!result[0].equals("0")) {
                                    res = false;
                                    con.rollback();
                                    con.CerrarConexion();
                                    break;
                                }
                                res = true;
                            }//fin del For
                        }
                    }

                } else {
                    // The audit call failed, so the header insert is rolled back too and the audit
                    // reply is returned.
                    System.err.println("Reg [0]" + result[0]);
                    con.rollback();
                    con.CerrarConexion();
                    res = false;
                }
            } else {
                // The header insert failed; its reply, or {"I-00"}, is returned after the
                // rollback.
                System.err.println("Reg [0]" + result[0]);
                con.rollback();
                res = false;
                con.CerrarConexion();
            }
            // The single commit happens only after all sections succeed, and the success array
            // replaces the last procedure reply.
            if (res) {
                con.commit();
                result = new String[]{"Ok", Id_facturacion, id_sucursal};
            }
        } catch (SQLException ex) {
            // A database error rolls back and returns only the exception message as a one-element
            // array.
            result = new String[]{ex.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DataFacturacion.class.getName()).log(Level.SEVERE, null, ex);
            return result;
        } catch (NumberFormatException ex) {
            // A malformed number in any grid cell rolls back, shows an error dialog and returns
            // the exception message.
            result = new String[]{ex.getMessage()};
            con.rollback();
            con.CerrarConexion();
            JOptionPane.showMessageDialog(null, "Error de formato Numérico\n" + ex, "Error", JOptionPane.ERROR_MESSAGE);
            Logger.getLogger(DataCotizacion.class.getName()).log(Level.SEVERE, null, ex);
            return result;
        } finally {
            // The connection is closed on every path, including the early returns from the catch
            // blocks.
            con.CerrarConexion();
        }
        return result;
    }

     //Listar Nota Debito de una Factura
    public ListTableModel v_listar_cabecera_nota_debito(IdFacturacion idItem) {
        try {
            return con.EjecutaModelView("ventas.v_listar_cabecera_nota_debito", new Object[]{idItem.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataFacturacion.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            con.CerrarConexion();
        }
        return null;
    }

}
