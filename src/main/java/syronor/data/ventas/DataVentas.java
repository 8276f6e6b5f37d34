package syronor.data.ventas;

import TableModel.Gutil;
import TableModel.ListTableModel;

import database.Conexion;
import database.DataSet;
import database.DatabaseEntity;

import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import syronor.ident.ventas.IdVentas;

public class DataVentas {

    DataSet con;
    Gutil format = new Gutil(); /* Es utilizado con la finalidad de utilizar funciones como; ConvertToArray,
    etc.*/



    /**
     * Este constructor tiene como objetivo recibir el parametro de la clase DatabaseEntity
     * donde recibira los datos de conexion para establecer la conexion con la base de datos
     * @param params
     */
    public DataVentas(DatabaseEntity params) {
        con = new DataSet(params);
        con.Conectarse();
    }



    public DataVentas() {
        con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();

    }

    public ListTableModel v_turnos(IdVentas Id) {
        try {
            return con.EjecutaModelView("common.v_turno", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataValeConsumo.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            con.CerrarConexion();
        }
        return null;
    }

    public Object[] GrabarTurno(IdVentas Id){

        boolean res = true;
        String[] result = null; //almacena el resultado de la ejecución del procedimiento PL/SQL o actualizar/guardar registro('Ok')
        Object obj = null; //almacena el valor del objeto de la ejecucion del procedimiento pl/sql

        try {
            obj = con.EjecutaProcedurePostgre("ventas.spiu_turno", Id.toGrabarTurno());
            if (obj != null) {
                result = format.ConvertToArray(obj);
            } else {
                result = new String[]{"I-00"};
            }
            if (result[0].equalsIgnoreCase("0")) {
                //REGISTRANDO SENTENCIA
                Id.setCadena_sql(con.getCadenaSql());
                obj = con.EjecutaProcedurePostgre("common.spi_auditoria", Id.toAuditoria());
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


            if (res) {
                con.commit();
                result = new String[]{"Ok"};
            }
        } catch (SQLException ex) {
            result = new String[]{ex.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DataValeConsumo.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            con.CerrarConexion();
        }
        return result;
    }
}
