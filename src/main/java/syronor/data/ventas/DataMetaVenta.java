/*
 * Saves a monthly sales goal, with its breakdowns per family and per seller, inside one database
 * transaction, and reads goal data back as table models. The constructor opens the DataSet
 * connection once, and every public method then ends with CerrarConexion in a finally block;
 * nothing here reconnects. MetaVenta writes the goal header first, because the id it returns is
 * stamped on every family and seller row. Each stored-procedure reply is turned into a String
 * array, where "0" in the first element means success, and the first failure rolls back and ends
 * the chain.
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

import syronor.ident.ventas.EMetasVenta;

public class DataMetaVenta {

    public String Msg=null;
    DataSet con;
    /**
     * Turns the raw stored-procedure replies into String arrays so their status code and ids can
     * be read by position.
     */
    Gutil format =new Gutil();

    /**
     * Connects right away using the given entity; the public methods rely on this connection
     * already being open.
     */
    public DataMetaVenta(DatabaseEntity dbinstance){
        con=new DataSet(dbinstance);
        con.Conectarse();
    }

    /**
     * Takes the user, password, URL and driver from the static Conexion settings instead of from a
     * passed entity, then connects.
     */
    public DataMetaVenta(){
        con=new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
    }

    /**
     * Returns {"Ok"} after a commit when the header and every row succeed. Otherwise it returns
     * the failing procedure's reply array, {"I-00"} when a procedure returned null, or {message}
     * on SQLException.
     */
    public Object[] MetaVenta(EMetasVenta Id){
        boolean res=true;
        String [] result=null;
        // Starts as "0" and is replaced only after a successful header call; both row blocks run
        // only in that case, so rows never receive this default.
        String IdMeta="0";
        Object obj = null;
        try{
            con.Begin();
            ///// METAVENTA
            obj = con.EjecutaProcedurePostgre("ventas.USP_METAVENTA", Id.MetaVenta());
            if(obj!=null) {
                result = format.ConvertToArray(obj);
            }else {
                // A null reply becomes {"I-00"}, which fails the "0" test and is returned to the
                // caller as the error code.
                result =new String[]{"I-00"};
            }
            
            if (result[0].equals("0")){
                // Position 2 of the reply carries the new goal id; for example, a reply {"0", x,
                // "15"} links every family and seller row below to goal 15.
                IdMeta=result[2];
                System.err.println("Id: "+IdMeta);
            }else{
                res=false;
                // The rollback discards the header, and res=false makes both row loops and the
                // commit skip.
                con.rollback();
                con.CerrarConexion();
            }

            ///// METAFAMILIA
            if(res==true){
                // Family rows are read by fixed column: 6 for the operation, 5 for the existing
                // family-goal id, 1 for the family and 3 for the percentage. A non-numeric cell
                // throws NumberFormatException, which is not caught here and leaves the method
                // once finally has run.
                if(Id.getModelFamilia().getRowCount()>0) {
                    for(int i=0; i<Id.getModelFamilia().getRowCount(); i++) {
                        EMetasVenta e = new EMetasVenta();
                        e.setOp(Integer.valueOf(Id.getModelFamilia().getValueAt(i, 6).toString()));
                        e.setIdMetaFamilia(Long.valueOf(Id.getModelFamilia().getValueAt(i, 5).toString()));
                        e.setIdFamilia(Id.getModelFamilia().getValueAt(i, 1).toString());
                        e.setIdMeta(Long.valueOf(IdMeta));
                        e.setMeta_porcent(new BigDecimal(Id.getModelFamilia().getValueAt(i, 3).toString()));
                        e.setId_usuario(Id.getId_usuario());
                        // Every row is saved with state 1, whatever the table holds.
                        e.setId_estado(1);

                        obj = con.EjecutaProcedurePostgre("ventas.USP_METAFAMILIA", e.MetaFamilia());
                        if(obj!=null){
                            result=format.ConvertToArray(obj);
                        }else{
                            result =new String[]{"I-00"};
                        }
                        if (result[0].equals("0")){
                            res=true;
                        }else{
                            res=false;
                            con.rollback();
                            con.CerrarConexion();
                            // break stops at the first rejected row, so later rows are not sent;
                            // the rollback also undoes rows already saved in this transaction.
                            break;
                        }
                    }
                }
            }

            ///// METAVENDEDOR
            if(res==true){
                // Seller rows use column 8 for the operation, 6 for the existing seller-goal id, 1
                // for the seller and 3 for the percentage.
                if(Id.getModelVendedor().getRowCount()>0) {
                    for(int i=0; i<Id.getModelVendedor().getRowCount(); i++) {
                        EMetasVenta IdV = new EMetasVenta();
                        IdV.setOp(Integer.valueOf(Id.getModelVendedor().getValueAt(i, 8).toString()));
                        IdV.setIdMetaVendedor(Integer.valueOf(Id.getModelVendedor().getValueAt(i, 6).toString()));
                        IdV.setIdVendedor(Id.getModelVendedor().getValueAt(i, 1).toString());
                        IdV.setIdMeta(Long.valueOf(IdMeta));
                        IdV.setMeta_porcent(new BigDecimal(Id.getModelVendedor().getValueAt(i, 3).toString()));
                        IdV.setId_usuario(Id.getId_usuario());
                        IdV.setId_estado(1);

                        obj = con.EjecutaProcedurePostgre("ventas.USP_METAVENDEDOR", IdV.MetaVendedor());
                        if(obj!=null){
                            result=format.ConvertToArray(obj);
                        }else{
                            result =new String[]{"I-00"};
                        }
                        if (result[0].equals("0")){
                            res=true;
                        }else{
                            res=false;
                            con.rollback();
                            con.CerrarConexion();
                            break;
                        }
                    }
                }
            }

            //// fin
            if(res){
                // This is the only commit, reached after all three steps, so the header and its
                // rows persist together or not at all.
                con.commit();
                result=new String[]{"Ok"};
            }

        } catch (SQLException ex) {
            // The exception message becomes the only element of the returned array.
            result=new String[]{ex.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DataFacturacion.class.getName()).log(Level.SEVERE, null, ex);
        }finally{
            con.CerrarConexion();
        }
        return result;
    }

    /**
     * Saves one seller-per-family goal record from Id.MetaVendedorFamilia() in its own
     * transaction. It uses the same reply rule as MetaVenta: {"Ok"} on success, the procedure's
     * array or {"I-00"} on rejection, and {message} on SQLException.
     */
    public Object[] MetaVendedorFamilia(EMetasVenta Id){
        boolean res=true;
        String [] result=null;
        Object obj = null;
        try{
            con.Begin();
            ///// METAVENDEDORFAMILIA
            obj = con.EjecutaProcedurePostgre("ventas.usp_metavendedorfamilia", Id.MetaVendedorFamilia());
            if(obj!=null) {
                result = format.ConvertToArray(obj);
            }else {
                result =new String[]{"I-00"};
            }

            if (result[0].equals("0")){
                res=true;
            }else{
                res=false;
                con.rollback();
                con.CerrarConexion();
            }

            ///// fin
            if(res){
                con.commit();
                result=new String[]{"Ok"};
            }

        } catch (SQLException ex) {
            result=new String[]{ex.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DataFacturacion.class.getName()).log(Level.SEVERE, null, ex);
        }finally{
            con.CerrarConexion();
        }
        return result;
    }

    /**
     * Passes year and month in the first array and the condition from getCondicion in the second
     * array to EjecutaFunctionSelectwhere; returns null on SQLException.
     */
    public ListTableModel listfamiliaventa(EMetasVenta Id){
        try{
            return con.EjecutaFunctionSelectwhere("ventas.fn_listfamiliaventa", new Object[]{
                Id.getId_Año(),
                Id.getId_mes()
            }, new Object[]{
                Id.getCondicion()
            });

        } catch (SQLException ex) {
            Logger.getLogger(DataMetaVenta.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally{
            con.CerrarConexion();
        }
    }

    public ListTableModel list_vendedor_ventas(EMetasVenta Id){
        try{
            return con.EjecutaFunctionSelectwhere("ventas.list_vendedor_ventas", new Object[]{
                Id.getId_Año(),
                Id.getId_mes()
            }, new Object[]{
                Id.getCondicion()
            });

        } catch (SQLException ex) {
            Logger.getLogger(DataMetaVenta.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally{
            con.CerrarConexion();
        }
    }

    /**
     * Reads the view with getCondicion as its only argument. The family and seller view methods
     * below follow the same pattern.
     */
    public ListTableModel v_metasventa(EMetasVenta Id){
        try{
            return con.EjecutaModelView("ventas.v_metasventa", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataFacturacion.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally{
            con.CerrarConexion();
        }
    }

    public ListTableModel v_metafamilia(EMetasVenta Id){
        try{
            return con.EjecutaModelView("ventas.v_metafamilia", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataFacturacion.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally{
            con.CerrarConexion();
        }
    }

    public ListTableModel v_metavendedor(EMetasVenta Id){
        try{
            return con.EjecutaModelView("ventas.v_metavendedor", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataFacturacion.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally{
            con.CerrarConexion();
        }
    }

    /**
     * Passes the seller id as a third function argument after year and month.
     */
    public ListTableModel list_metavendedorfamilia(EMetasVenta Id){
        try{
            return con.EjecutaFunctionSelectwhere("ventas.list_metavendedorfamilia", new Object[]{
                Id.getId_Año(),
                Id.getId_mes(),
                Id.getId_vendedor()
            }, new Object[]{
                Id.getCondicion()
            });

        } catch (SQLException ex) {
            Logger.getLogger(DataMetaVenta.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally{
            con.CerrarConexion();
        }
    }

    /**
     * The operation value from getOp goes first, ahead of year, month and date.
     */
    public ListTableModel list_report_metas_ventas(EMetasVenta Id){
        try{
            return con.EjecutaFunctionSelectwhere("ventas.list_report_metas_ventas", new Object[]{
                Id.getOp(),
                Id.getId_Año(),
                Id.getId_mes(),
                Id.getFecha()
            }, new Object[]{
                Id.getCondicion()
            });

        } catch (SQLException ex) {
            Logger.getLogger(DataMetaVenta.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }finally{
            con.CerrarConexion();
        }
    }

}
