/*
 * Writes, voids and queries warehouse entry notes through one DataSet connection that either
 * constructor opens. GrabarNotaIngreso saves the header with a stored procedure, then saves each
 * detail row and updates its stock, then saves each serial row. It commits only if every call's
 * first result field is "0" and rolls back at the first failure. Anular runs one voiding procedure
 * and commits on the same rule. The listing methods pass the identifier's condition to a view or
 * function, and every public method closes the shared connection in its finally block.
 */
package syronor.data.almacen;

import TableModel.Gutil;
import TableModel.ListTableModel;

import database.Conexion;
import database.DataSet;
import database.DatabaseEntity;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import sistema.IdSistema;

import syronor.data.compras.DataOrdencompra;
import syronor.data.ventas.DataCotizacion;
import syronor.ident.almacen.IdNotaIngreso;
import syronor.ident.compras.IdCompra;
import syronor.ident.inevntarios.IdInventarios;

/** Clase para grabar, anular o listar notas de ingreso  */
public class DNotaIngreso {

    public String Msg = null;
    /**
     * Shared connection used by every method: the constructor opens it, and each public method
     * closes it when it finishes.
     */
    DataSet con;
    /**
     * Turns procedure results into string arrays and strips number formatting from table cells
     * before parsing.
     */
    Gutil format = new Gutil();

    /**
     * Builds the connection from the given parameters and connects at once.
     */
    public DNotaIngreso(DatabaseEntity params) {
        con = new DataSet(params);
        con.Conectarse();
    }

    /**
     * Builds the connection from the static settings in Conexion and connects at once.
     */
    public DNotaIngreso() {
        con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
    }
     /**
      * Voids a note with the arguments built by Id.Anular(). Returns {"Ok", movement id} when the
      * procedure's first field is "0". Otherwise it returns the procedure's own result array, or a
      * one-element array holding the SQL error message.
      */
     public Object[] Anular(IdNotaIngreso Id) {

        boolean res = true;
        String[] result = null;
        Object obj = null;
        String Id_Movimiento = null;
        try {

            // anulando la nota de ingreso
            obj = con.EjecutaProcedurePostgre("almacen.ISP_ANULARNOTAINGRESO", Id.Anular());

            // A null procedure result becomes a one-element array whose first entry is not "0", so
            // it takes the failure branch.
            if (obj != null) {
                result = format.ConvertToArray(obj);
            } else {
                result = new String[]{"I-00"};
            }
            // Example: a result of {"0","57"} keeps 57 as the movement id, and the caller receives
            // {"Ok","57"}.
            if (result[0].equalsIgnoreCase("0")) {
                Id_Movimiento = result[1];
                res = true;
            } else {
                res = false;
                con.rollback();
                con.CerrarConexion();
            }

            if (res == true) {
                con.commit();
                result = new String[]{"Ok",Id_Movimiento};
            }

        } catch (SQLException e) {
            result = new String[]{e.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DataCotizacion.class.getName()).log(Level.SEVERE, null, e);

        } finally {
            con.CerrarConexion();
        }

        return result;
    }
    /**
     * Saves a whole entry note in one transaction: the header, then each detail row with its stock
     * update, then each serial row. Every procedure result must start with "0" before the next
     * step runs.
     */
    public Object[] GrabarNotaIngreso(IdNotaIngreso Id) {

        boolean res = true;
        String[] result = null;
        Object obj = null;
        String Id_Movimiento = null;
        try {
            // Starts the transaction that the later commit or rollback ends, and every procedure
            // call below runs inside it.
            con.Begin();

            // cargando cabecera de la nota de ingreso
            obj = con.EjecutaProcedurePostgre("almacen.ISP_NOTAINGALMACEN", Id.NotaIngreso());

            if (obj != null) {
                result = format.ConvertToArray(obj);
            } else {
                result = new String[]{"I-00"};
            }
            // On success the header procedure returns the new movement id in its second field, and
            // every detail and serial row is linked to that id.
            if (result[0].equalsIgnoreCase("0")) {

                Id_Movimiento = result[1];

                // cargando registros del detalle de la nota de ingreso
                if (Id.getModelo().getRowCount() > 0) {

                    // Each detail row becomes a fresh IdNotaIngreso. QuitarFormatNumer strips
                    // formatting from cell text before BigDecimal parses it, and a cell that still
                    // can't be parsed raises NumberFormatException, which is handled below.
                    for (int i = 0; i < Id.getModelo().getRowCount(); i++) {

                        IdNotaIngreso IdOc = new IdNotaIngreso();

                        // Detail columns used: 24 op, 6 quantity, 7 unit cost, 11 total, 13
                        // discount amount, 9 tax amount, 17 tax percent, 8 discount percent, 21
                        // state, 0 item number.
                        IdOc.setOp(Integer.valueOf(Id.getModelo().getValueAt(i, 24).toString()));
                        IdOc.setId_movimientoMov(Long.valueOf(Id_Movimiento));
                        IdOc.setCantidad(new BigDecimal(format.QuitarFormatNumer(Id.getModelo().getValueAt(i, 6).toString())));
                        IdOc.setCosto_unitario(new BigDecimal(format.QuitarFormatNumer(Id.getModelo().getValueAt(i, 7).toString())));
                        IdOc.setImp_total(new BigDecimal(format.QuitarFormatNumer(Id.getModelo().getValueAt(i, 11).toString())));
                        IdOc.setImp_dscto(new BigDecimal(format.QuitarFormatNumer(Id.getModelo().getValueAt(i, 13).toString())));
                        IdOc.setImp_igv(new BigDecimal(format.QuitarFormatNumer(Id.getModelo().getValueAt(i, 9).toString())));
                        IdOc.setPorcent_igv(new BigDecimal(format.QuitarFormatNumer(Id.getModelo().getValueAt(i, 17).toString())));
                        IdOc.setPorcent_dcsto(new BigDecimal(format.QuitarFormatNumer(Id.getModelo().getValueAt(i, 8).toString())));
                        IdOc.setId_estado(Integer.valueOf(Id.getModelo().getValueAt(i, 21).toString()));
                        IdOc.setItem(Integer.valueOf(Id.getModelo().getValueAt(i, 0).toString()));
                        // Observations, price list, lot and weight are fixed values here and are
                        // not read from the table.
                        IdOc.setObservaciones("");
                        IdOc.setListaPrecio(1);
                        IdOc.setLote("");
                        IdOc.setPeso(new BigDecimal("0.00"));
                        IdOc.setDescripcion_linea(Id.getModelo().getValueAt(i, 3).toString());




                        // A row whose column 1 holds "02", compared ignoring case, is saved in
                        // text mode.
                        if (Id.getModelo().getValueAt(i, 1).toString().equalsIgnoreCase("02")) {
                            IdOc.setModo_texto(true);
                        } else {
                            IdOc.setModo_texto(false);
                        }
                        IdOc.setId_producto(Id.getModelo().getValueAt(i, 2).toString());
                        IdOc.setId_unidadkardex(Integer.valueOf(Id.getModelo().getValueAt(i, 15).toString()));
                        IdOc.setId_unidadingreso(Integer.valueOf(Id.getModelo().getValueAt(i, 26).toString()));

                        IdOc.setId_inventario(Integer.valueOf(Id.getModelo().getValueAt(i, 28).toString()));
                        // Warehouse and user come from the note header, not from the row.
                        IdOc.setId_almacen(Id.getId_almacen());
                        IdOc.setValor_venta(new BigDecimal(format.QuitarFormatNumer(Id.getModelo().getValueAt(i, 10).toString())));
                        IdOc.setImp_bruto(new BigDecimal(format.QuitarFormatNumer(Id.getModelo().getValueAt(i, 14).toString())));
                        IdOc.setId_usuario(Id.getId_usuario());



                        // The line is saved first, and only when its result starts with "0" does
                        // the stock update run for the same row.
                        obj = con.EjecutaProcedurePostgre("almacen.isp_detnotaingresoalm", IdOc.Detalle());
                        if (obj != null) {
                            result = format.ConvertToArray(obj);
                        } else {
                            result = new String[]{"I-00"};
                        }
                         if (result[0].equalsIgnoreCase("0")) {

                        // The stock update takes the new quantity from column 6, the previous
                        // quantity from column 18 and the unit from column 15. Its operation code
                        // comes from the header's inventory op.
                        BigDecimal cantidad = new BigDecimal(format.QuitarFormatNumer(Id.getModelo().getValueAt(i, 6).toString()));
                        IdInventarios IdInv = new IdInventarios();
                        IdInv.setOp(Id.getOp_inventario());
                        IdInv.setId_almacen(Id.getId_almacen());
                        IdInv.setId_producto(Id.getModelo().getValueAt(i, 2).toString());
                        IdInv.setId_unimed(Integer.valueOf(Id.getModelo().getValueAt(i, 15).toString()));
                        IdInv.setCantidad(cantidad);
                        IdInv.setCantidad_old(new BigDecimal(format.QuitarFormatNumer(Id.getModelo().getValueAt(i, 18).toString())));

                          obj = con.EjecutaProcedurePostgre("ALMACEN.SPI_ACTUALIZAR_EXISTENCIAS", IdInv.Existencias());
                         if (obj != null) {
                            result = format.ConvertToArray(obj);
                         } else {
                            result = new String[]{"I-00"};
                         }
                         // A failed stock update rolls back, closes and breaks out of the loop
                         // with res false, so neither the serial loop nor the commit runs.
                         if (result[0].equals("0")) {

                         res = true;
                     } else {
                         res = false;
                         con.rollback();
                         con.CerrarConexion();
                          break;
                          }

                        } else {
                            // A failed line save stops processing the same way, before any stock
                            // update for that row.
                            res = false;
                            con.rollback();
                            con.CerrarConexion();
                            break;
                        }
                    }
                }

                // Serial rows are saved only when no detail row failed (or the detail model was
                // empty) and the serial model has rows.
                if (!(res == false) &&  Id.getModelSeries().getRowCount()>0) {
                     for (int i = 0; i < Id.getModelSeries().getRowCount(); i++) {
                         IdCompra IdC = new IdCompra();
                         // Serial columns used: 10 op, 5 serial id, 1 serial number, 2 chassis
                         // number, 4 and 3 the two years, 9 warehouse, 8 state, 6 product, 7 unit,
                         // 0 item. The movement type is fixed at 2.
                         IdC.setOp(Integer.valueOf(Id.getModelSeries().getValueAt(i, 10).toString()));
                        IdC.setOp_movimiento(2);
                        IdC.setId_usuario(Id.getId_usuario());
                        IdC.setId_serie(Long.valueOf(Id.getModelSeries().getValueAt(i, 5).toString()));
                        IdC.setNRO_SERIE(Id.getModelSeries().getValueAt(i, 1).toString());
                        IdC.setNRO_CHASIS(Id.getModelSeries().getValueAt(i, 2).toString());
                        IdC.setANIO_FARICACION(Integer.valueOf(Id.getModelSeries().getValueAt(i, 4).toString()));
                        IdC.setANIO_MODELO(Integer.valueOf(Id.getModelSeries().getValueAt(i, 3).toString()));
                        IdC.setId_almacen(Integer.valueOf(Id.getModelSeries().getValueAt(i, 9).toString()));
                        IdC.setId_estado(Integer.valueOf(Id.getModelSeries().getValueAt(i, 8).toString()));
                        IdC.setId_producto(Id.getModelSeries().getValueAt(i, 6).toString());
                        IdC.setId_unidadventa(Integer.valueOf(Id.getModelSeries().getValueAt(i, 7).toString()));
                        IdC.setObservaciones("");
                        IdC.setId_sucursal(Id.getId_sucursal());
                        IdC.setId_movimientoSerie(Long.valueOf(Id_Movimiento));
                         IdC.setItem(Integer.valueOf(Id.getModelSeries().getValueAt(i, 0).toString()));
                         obj = con.EjecutaProcedurePostgre("almacen.isp_grabarseries", IdC.SerieProducto());
                        if (obj != null) {
                            result = format.ConvertToArray(obj);
                        } else {
                            result = new String[]{"I-00"};
                        }
                         // A failed serial save rolls back the whole transaction, header and
                         // details included.
                         if (result[0].equals("0")) {

                             res = true;
                         }
                         else{
                             res = false;
                             con.rollback();
                             con.CerrarConexion();
                             break;
                         }

                     }

                 }


            } else {
                // If the header fails, nothing more is sent and the header procedure's result
                // array is returned.
                res = false;
                con.rollback();
                con.CerrarConexion();
            }
            // Example: the header returns {"0","88"} and every row succeeds, so the commit runs
            // and the caller gets {"Ok","88"}.
            if (res) {
                con.commit();
                result = new String[]{"Ok",Id_Movimiento};
            }
        } catch (SQLException ex) {
            // Each handled exception rolls back and returns {message, ""}.
            result = new String[]{ex.getMessage(),""};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DataOrdencompra.class.getName()).log(Level.SEVERE, null, ex);
        } catch (NumberFormatException ex) {
            // Number format and null errors also show a Swing error dialog with no parent window.
            result = new String[]{ex.getMessage(),""};
            con.rollback();
            con.CerrarConexion();
            JOptionPane.showMessageDialog(null, "Error de formato Numérico\n" + ex, "Error", JOptionPane.ERROR_MESSAGE);
            Logger.getLogger(DataOrdencompra.class.getName()).log(Level.SEVERE, null, ex);
        } catch (NullPointerException ex) {
            result = new String[]{ex.getMessage(),""};
            con.rollback();
            con.CerrarConexion();
            JOptionPane.showMessageDialog(null, "Campo nullo\n" + ex, "Error", JOptionPane.ERROR_MESSAGE);
            Logger.getLogger(DataOrdencompra.class.getName()).log(Level.SEVERE, null, ex);
        } catch(ArrayIndexOutOfBoundsException ex) {
            // Raised, for example, when a success result has only one field, because index 1 is
            // read as the movement id.
            result = new String[]{ex.getMessage(),""};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DataOrdencompra.class.getName()).log(Level.SEVERE, null, ex);
            
        }
        finally {
            con.CerrarConexion();
        }
        return result;
    }

    /**
     * Passes the identifier's condition as the only argument to the view and returns its rows as a
     * table model, or null on an SQL error.
     */
    public ListTableModel V_NOTAINGRESO(IdNotaIngreso Id) {
        try {
            return con.EjecutaModelView("almacen.V_NOTAINGRESO", new Object[]{Id.getCondicion()});

        } catch (SQLException ex) {
            Logger.getLogger(DataAlmacen.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        } finally {
            con.CerrarConexion();
        }
    }

       public ListTableModel V_NOTAINGRESO_REFCOMPRA(IdNotaIngreso Id) {
        try {
            // Same pattern as V_NOTAINGRESO, run against the purchase-reference view.
            return con.EjecutaModelView("almacen.V_NOTAINGRESO_REFCOMPRA", new Object[]{Id.getCondicion()});

        } catch (SQLException ex) {
            Logger.getLogger(DataAlmacen.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        } finally {
            con.CerrarConexion();
        }
    }
    public ListTableModel V_DETNOTAINGRESO(IdNotaIngreso Id) {
        try {
            return con.EjecutaModelView("almacen.V_DETNOTAINGRESO", new Object[]{Id.getCondicion()});

        } catch (SQLException ex) {
            Logger.getLogger(DataAlmacen.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        } finally {
            con.CerrarConexion();
        }
    }
     public ListTableModel v_serie_movalmacen(IdNotaIngreso Id) {
        try {
            return con.EjecutaModelView("almacen.v_serie_movalmacen", new Object[]{Id.getCondicion()});

        } catch (SQLException ex) {
            Logger.getLogger(DNotaIngreso.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        } finally {
            con.CerrarConexion();
        }
    }

    /**
     * Returns the raw ResultSet of the detail view instead of a table model.
     */
    public ResultSet V_NOTASALIDADET_R(IdNotaIngreso Id) {

        try {
            return con.ListarData("almacen.V_NOTASALIDADET", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataAlmacen.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        } finally {
            con.CerrarConexion();
        }

    }
      /**
       * Passes year and branch as function arguments and the condition as a separate where list.
       */
      public ListTableModel fn_list_IngresoProductosTerminadosProduccion(IdSistema Id) {
        try {
            return con.EjecutaFunctionSelectwhere("almacen.fn_list_IngresoProductosTerminadosProduccion", new Object[]{Id.getAnio(), Id.getId_sucursal()}, new Object[]{Id.getCondicion()});

        } catch (SQLException ex) {
            Logger.getLogger(IdNotaIngreso.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        } finally {
            con.CerrarConexion();
        }
    }


}
