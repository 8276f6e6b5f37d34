/*
 * Saves a habilitación through four PostgreSQL stored procedures on one DataSet connection: the
 * record, an audit row, a credit, and the link between the habilitación and the credit. It commits
 * only when every step returns "0" as the first element of its converted result. Later steps read
 * ids returned by earlier ones, so the order cannot change. A failing step rolls back, closes the
 * connection and returns its result array.
 */
package rice.data.molino;

import TableModel.Gutil;
import TableModel.ListTableModel;

import database.Conexion;
import database.DataSet;
import database.DatabaseEntity;

import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import rice.ident.molino.IdHabilitacion;

import syronor.ident.creditos.IdCreditos;

public class DataHabilitacion {

    public String Msg = null;
    DataSet con;
    Gutil format = new Gutil();

    /**
     * Opens the connection at once from the given parameters, because the methods below assume it
     * is already connected.
     */
    public DataHabilitacion(DatabaseEntity params) {
        con = new DataSet(params);
        con.Conectarse();
    }

    public DataHabilitacion() {
        con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
    }

    /**
     * Returns {"Ok"} when all four steps succeed; otherwise it returns the result array of the
     * failing step or a one-element array holding the SQLException message.
     */
    public Object[] Grabar(IdHabilitacion Id, IdCreditos IdCred) {
        boolean res = true;
        String[] result = null;
        Object obj = null;
        try {
            obj = con.EjecutaProcedurePostgre("MOLINO.spi_habilitacion", Id.grabar());

            if (obj != null) {
                result = format.ConvertToArray(obj);
            } else {
                // A null procedure result becomes {"I-00"}, which fails the "0" check below and so
                // leads to the rollback branch.
                result = new String[]{"I-00"};
            }
            if (result[0].equals("0")) {
                // result[1] is the new habilitación id and result[2] its branch; the code joins
                // them with no separator, so {"0","15","3"} gives "153".
                String Id_Habilitacion = result[1];
                String Id_sucursalhbilita = result[2];
                Id.setCodigo(result[1] + "" + result[2]);
                // The audit row carries the text returned by con.getCadenaSql() after the insert.
                Id.setCadena_sql(con.getCadenaSql());
                obj = con.EjecutaProcedurePostgre("common.spi_auditoria", Id.toAuditoria());
                if (obj != null) {
                    result = format.ConvertToArray(obj);
                } else {
                    result = new String[]{"I-00"};
                }

                if (result[0].equals("0")) {
                    obj = con.EjecutaProcedurePostgre("CREDITOS.SPI_CREDITO", IdCred.grabar());
                    if (obj != null) {
                        result = format.ConvertToArray(obj);
                    } else {
                        result = new String[]{"I-00"};
                    }
                    // On success result[1] is the credit id and result[2] its branch. With the
                    // habilitación ids saved earlier, they fill Id for the link procedure.
                    // Integer.valueOf throws NumberFormatException on non-numeric text, and the
                    // SQLException handler does not catch it.
                    if (result[0].equals("0")) {
                        String Id_sucursalcred = result[2];
                        String Id_credito = result[1];
                        Id.setId_habilitacion(Integer.valueOf(Id_Habilitacion));
                        Id.setId_credito(Integer.valueOf(Id_credito));
                        Id.setId_sucursalcredito(Integer.valueOf(Id_sucursalcred));
                        Id.setFec_habilitacion("");
                        Id.setId_estado(1);
                        Id.setImp_habilitacion(Id.getImp_habilitacion());
                        Id.setId_usuario(Id.getId_usuario());
                        Id.setId_sucursal(Integer.valueOf(Id_sucursalhbilita));
                        obj = con.EjecutaProcedurePostgre("MOLINO.ISP_HBTCREDITO", Id.grabarCredito());
                        if (obj != null) {
                            result = format.ConvertToArray(obj);
                        } else {
                            result = new String[]{"I-00"};
                        }
                        if (result[0].equals("0")) {
                            res = true;
                        } else {
                            res = false;
                            con.rollback();
                            con.CerrarConexion();
                        }
                    } else {
                        res = false;
                        con.rollback();
                        con.CerrarConexion();
                    }
                } else {
                    res = false;
                    con.rollback();
                    con.CerrarConexion();
                }

            } else {
                System.err.println("Reg [0]" + result[0]);
                res = false;
                con.rollback();
                con.CerrarConexion();
            }

            // res is true here only when the link step reported "0"; each failing branch has
            // already rolled back.
            if (res) {
                con.commit();
                result = new String[]{"Ok"};
            }
        } catch (SQLException ex) {
            // On a database error the caller receives only the message text, and the connection is
            // closed here and again in finally.
            result = new String[]{ex.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DataInfochacra.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            con.CerrarConexion();
        }
        return result;
    }

    /**
     * Runs molino.v_habilitacion with Id's condition as its only argument, returns null on
     * SQLException, and closes the connection in every case.
     */
    public ListTableModel v_habilitacion(IdHabilitacion Id) {
        try {
            return con.EjecutaModelView("molino.v_habilitacion", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataHabilitacion.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        } finally {
            con.CerrarConexion();
        }
    }
}
