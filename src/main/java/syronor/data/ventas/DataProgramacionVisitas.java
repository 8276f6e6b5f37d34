/*
 * Saves a visit schedule: each row of the client grid becomes one VENTAS.FN_PROGRAMACION_VISITAS
 * call sharing the header's date, weekday, salesperson, branch and user. All calls run on one
 * DataSet connection. The method commits after the loop when res is true and closes the connection
 * in its finally block.
 */
package syronor.data.ventas;

import TableModel.Gutil;

import database.Conexion;
import database.DataSet;
import database.DatabaseEntity;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import syronor.ident.ventas.IdProgramacionVisitas;

public class DataProgramacionVisitas {
        
    private final DataSet con;
    Gutil format = new Gutil();
  
    public DataProgramacionVisitas(DatabaseEntity params) {
        con = new DataSet(params);
        con.Conectarse();
    }
    
    public DataProgramacionVisitas() {
        con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
    }
    
    /**
     * Método para la entidad ProgramacionVisitas
     */
    public Object[] GrabarProgramacion(IdProgramacionVisitas Id) {
        boolean res = true;
        String result[] = null;
        Object obj = null;
        try {
            
            for(int i = 0; i < Id.getModelo().getRowCount(); i++) {
                
                IdProgramacionVisitas IdPv = new IdProgramacionVisitas();
                // Each visit is built with operation 1, programme id 1, not attended, no
                // observations, zero paid and state 1. Only the balance, client and address come
                // from the row.
                IdPv.setOp(1);
                IdPv.setId_programacion(1L);
                IdPv.setFecha(Id.getFechaVisita());
                IdPv.setId_diasemana(Id.getId_diasemana());
                IdPv.setAtendido(false);
                IdPv.setObservaciones("");
                // Column 4 holds a formatted balance, so QuitarFormatNumer strips the formatting
                // before parsing. Column 5 is the client id and column 6 the address id.
                IdPv.setSaldo(new BigDecimal(format.QuitarFormatNumer(Id.getModelo().getValueAt(i, 4).toString())));
                IdPv.setAbonado(new BigDecimal("0"));
                IdPv.setId_estado(1);
                IdPv.setId_cliente(Id.getModelo().getValueAt(i, 5).toString());
                IdPv.setId_direccion(Long.valueOf(Id.getModelo().getValueAt(i, 6).toString()));
                IdPv.setId_vendedor(Id.getId_vendedor());
                IdPv.setId_sucursal(Id.getId_sucursal());
                IdPv.setId_usuario(Id.getId_usuario());
                obj = con.EjecutaProcedurePostgre("VENTAS.FN_PROGRAMACION_VISITAS", IdPv.GrabarProgramacion());                
                if (obj != null) {
                    result = format.ConvertToArray(obj);
                } else {
                    result = new String[]{"I-00"};
                }     
                if(result[0].equals("0")) {
                    res = true;
                }else{
                    res = false;
                    con.rollback();
                    con.CerrarConexion();
                }
            }
            
            if (res) {
                con.commit();                
            }
            
        } catch (SQLException ex) {
            result = new String[]{ex.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DataFacturacion.class.getName()).log(Level.SEVERE, null, ex);            
            return result;
        }finally{
            con.CerrarConexion();
        }        
        return result;
    }
    
}
