/*
 * Saves a product brand and lists brand data through stored procedures and views over one DataSet
 * connection, which the constructor opens. Grabar runs the brand insert, then an audit record,
 * then one family-link insert per row of the caller's table model, all before a single commit.
 * Each stored procedure's returned object is converted to a string array whose first element "0"
 * marks success. Any step that fails triggers rollback. Every public method calls CerrarConexion
 * in its finally block.
 */
package syronor.data.mantenimiento;

import TableModel.Gutil;
import TableModel.ListTableModel;

import database.Conexion;
import database.DataSet;
import database.DatabaseEntity;

import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import sistema.IdSistema;

import syronor.ident.mantenimiento.IdFamilia;

public class Datamarcaproducto {

    public String Msg = null;
    DataSet con;
    Gutil format = new Gutil();

    /**
     * Connects with the settings carried by the given entity instead of the fixed Conexion
     * constants.
     */
    public Datamarcaproducto(DatabaseEntity params) {
        con = new DataSet(params); //conexión con la base de datos.
        con.Conectarse();
    }

    public Datamarcaproducto() {
        con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL,
                Conexion.DRIVER);
        con.Conectarse();
    }

    /**
     * Returns {"Ok", brandCode} when every step succeeds. On a procedure failure it returns that
     * procedure's converted array, or {"I-00"} if the call returned null. On SQLException it
     * returns a one-element array holding the message.
     */
    public Object[] Grabar(IdFamilia Id) {
        boolean res = true;
        String result[] = null;
        String codMarca = null;
        Object obj = null;
        try {
            obj = con.EjecutaProcedurePostgre("almacen.SPI_MARCA",
                    Id.toParam());
            if (obj != null) {
                result = format.ConvertToArray(obj);
            } else {
                //Error de ejecucion del procedure
                result = new String[]{"I-00"};
            }

            // The second element of a successful insert result is the new brand code, which is
            // reused for the audit and for every family link.
            if (result[0].equals("0")) {
                // These setters run before Id.toAuditoria(), which is built from the same object.
                Id.setCadena_sql(con.getCadenaSql());
                Id.setCodigo(result[1]);
                codMarca = result[1];
                //Auditoria
                obj = con.EjecutaProcedurePostgre("common.spi_auditoria",
                        Id.toAuditoria());
                if (obj != null) {
                    result = format.ConvertToArray(obj);
                } else {
                    //Error de ejecucion del procedure
                    result = new String[]{"I-00"};
                }
                if (result[0].equals("0")) {
                    // Column 0 of each row holds a family id. With zero rows, no links are written
                    // and the brand is committed alone.
                    if (Id.getModelo().getRowCount() > 0) { //Si la tabla existe asignaciones
                        for (int i = 0; i < Id.getModelo().getRowCount(); i++) {
                            // A fresh IdFamilia per row with state 1 links that family to the new
                            // brand code.
                            IdFamilia IdF = new IdFamilia(); //Es nuevo registro
                            IdF.setIdFamilia(Id.getModelo().getValueAt(i, 0).toString());
                            IdF.setCodigo(codMarca);
                            IdF.setIdEstado(1);

                            obj = con.EjecutaProcedurePostgre("ALMACEN.SPI_FAMILIAMARCA",
                                    IdF.toFamiliaMarca());
                            if (obj != null) {
                                result = format.ConvertToArray(obj);
                            } else {
                                //Error de ejecucion del procedure
                                result = new String[]{"I-00"};
                            }
                            if (result[0].equals("0")) {
                                res = true;
                            } else {
                                // The first failing link stops the loop. With three rows where the
                                // second fails, the transaction is rolled back, the third row is
                                // never sent, and the failed procedure's array is returned.
                                res = false;
                                con.rollback();
                                con.CerrarConexion();
                                break;
                            }
                        }
                    } else {
                        res = true;
                    }
                } else {
                    //Error en la auditoria
                    System.err.println("Reg [0]" + result[0]);
                    res = false;
                    con.rollback();
                    con.CerrarConexion();
                }
            } else {
                //No es posible insertar la marca
                System.err.println("Reg [0]" + result[0]);
                res = false;
                con.rollback();
                con.CerrarConexion();
            }
            // Commit happens only once the brand, the audit and all links have succeeded, so they
            // are saved together.
            if (res) {
                con.commit();
                result = new String[]{"Ok", codMarca};
            }
        } catch (SQLException ex) {
            result = new String[]{ex.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(Datamarcaproducto.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            con.CerrarConexion();
        }
        return result;
    }

    /**
     * Passes the IdSistema condition as the view's only parameter. Returns null if the query
     * throws.
     */
    public ListTableModel v_marcaproducto(IdSistema Id) {
        try {
            return con.EjecutaModelView("ALMACEN.v_marcaproducto",
                    new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(Datamarcaproducto.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        } finally {
            con.CerrarConexion();
        }
    }
    /**
     * Same pattern as v_marcaproducto, reading the brand-family view.
     */
    public ListTableModel v_marcafamilia(IdSistema Id) {
        try {
            return con.EjecutaModelView("ALMACEN.v_marcafamilia",
                    new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(Datamarcaproducto.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        } finally {
            con.CerrarConexion();
        }
    }
}
