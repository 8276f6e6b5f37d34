/*
 * Records credit requests through a chain of PostgreSQL stored procedures on one DataSet
 * connection, approves or rejects them with a single procedure, and lists existing requests
 * through two database views. GrabarSolicitud writes, in order, the client with address, phones
 * and contacts, an optional co-owner, an optional guarantor, the credit request, a linked pre-sale
 * quotation with its detail lines, and any series mapped to it. Each step feeds the ids returned
 * by earlier steps into the next. Every reply is turned into a String array by
 * Gutil.ConvertToArray, and "0" as the first element means success. A failed stage rolls back,
 * closes the connection and clears a shared flag that skips all later stages, and commit runs only
 * after every stage has passed.
 */
package syronor.data.ventas;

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

import syronor.ident.mantenimiento.IdContacto;
import syronor.ident.planillas.IdPersona;
import syronor.ident.ventas.ESolicitudCredito;
import syronor.ident.ventas.IdFacturacion;
import syronor.ident.ventas.IdPreventa;

/**
 * Each instance owns one connection, opened by its constructor and closed by whichever public
 * method runs first.
 */
public class DataSolicitudCredito {

    /**
     * Shared by every method; the constructors connect it and each public method closes it in its
     * finally block, and no code in this class reopens it.
     */
    private final DataSet con ;
    /**
     * Helper used for two jobs: ConvertToArray turns a procedure reply into a String array, and
     * QuitarFormatNumer turns grid cell text into the plain numeric text that new BigDecimal
     * needs, since BigDecimal rejects anything else with NumberFormatException.
     */
    Gutil format = new Gutil();

    /**
     * Builds the connection from caller-supplied parameters and connects at once, so an instance
     * is usable right after construction.
     */
    public DataSolicitudCredito(DatabaseEntity params) {
        con = new DataSet(params);
        con.Conectarse();
    }

    /**
     * Takes the user, password, URL and driver from the static values in Conexion; setDatos has to
     * run before Conectarse so the connection has its settings.
     */
    public DataSolicitudCredito() {
        con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD,Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
    }

    /**
     * Returns {"Ok","Solicitud generada"} when every stage succeeds. Otherwise it returns the
     * reply of the procedure that failed, whose first element is not "0", or {"I-00"} when that
     * procedure returned nothing, or a one-element array with the exception message for
     * SQLException or NumberFormatException. IdCoop is read only when Id.isCooPropietario() is
     * true, and IdGar only when IdCli.isSolicitarAval() is true.
     */
    public Object[] GrabarSolicitud(ESolicitudCredito Id, IdPersona IdCli , IdPersona IdCoop, IdContacto IdGar, IdPreventa IdPrev) {
        // Shared success flag: each stage sets it, and every later stage checks it before running,
        // so one false value skips the rest of the method.
        boolean res = true;
        String[] result = null;
        Object obj = null;

        // Ids returned by earlier procedures and passed to later ones. Id_sucursal and
        // Id_cotizacion start as "0" and are overwritten by the pre-sale header reply.
        String Id_cliente = null, Id_CoopPropietario = null,
                Id_Garante =null, id_dirCliente =null, Id_dirCoopropietario=null,Id_sucursal="0",Id_cotizacion="0";
        try {
            //Empezamos a redistrar el cliente
              obj = con.EjecutaProcedurePostgre("planillas.spiu_persona", IdCli.toPersona());
              if (obj != null) {
                  result = format.ConvertToArray(obj);
              } else {
                  // A null reply becomes {"I-00"}, which fails the "0" check below and leads to
                  // the rollback path. The same substitution follows every procedure call in this
                  // class.
                  result = new String[]{"I-00"};
              }
              System.err.println("Result Cliente : " + obj);
              if (result[0].equals("0")) {
                  Id_cliente = result[1];
                  // The new id is written back into IdCli as both id and code before
                  // toPersonaDireccion is built from the same object.
                  IdCli.setId_persona(Id_cliente);
                  IdCli.setCodigo(Id_cliente);
                  
                  obj = con.EjecutaProcedurePostgre("ventas.spi_direccion", IdCli.toPersonaDireccion());
                  if (obj != null) {
                      result = format.ConvertToArray(obj);
                  } else {
                      result = new String[]{"I-00"};
                  }                  
                  
                  System.err.println("Result direccion : " + obj);
                  if (result[0].equals("0")) {
                      // The client address id is reused by every phone row, and later by the
                      // request and the quotation, where Long.valueOf parses it.
                      id_dirCliente = result[1];
                      System.err.println("Id direccion cliente");
                      // Each row of the client's phone grid becomes one common.spi_telefono call.
                      // Columns 0, 1, 2, 4, 5 and 6 feed setOptele, setId_telefono,
                      // setIdtipotelefono, setNrotelefono, setPredeterminado and setIdEstado, and
                      // column 3 is not read. A non-numeric cell makes parseInt throw
                      // NumberFormatException, which the catch at the end of the method handles.
                      if (IdCli.getModelo().getRowCount() > 0) {
                          for (int i = 0; i < IdCli.getModelo().getRowCount(); i++) {
                              IdPersona IdP =  new IdPersona();
                              IdP.setOptele(Integer.parseInt(IdCli.getModelo().getValueAt(i, 0).toString()));
                              IdP.setId_telefono(Integer.parseInt(IdCli.getModelo().getValueAt(i, 1).toString()));                                   
                              IdP.setIdtipotelefono(Integer.parseInt(IdCli.getModelo().getValueAt(i, 2).toString()));                                   
                              IdP.setNrotelefono(IdCli.getModelo().getValueAt(i, 4).toString());                                   
                              IdP.setCodigo(Id_cliente);
                              IdP.setPredeterminado(Boolean.parseBoolean(IdCli.getModelo().getValueAt(i, 5).toString()));                                   
                              IdP.setIddireccion(Integer.parseInt(id_dirCliente));
                              IdP.setIdEstado(Integer.parseInt(IdCli.getModelo().getValueAt(i, 6).toString()));                                   
                              obj = con.EjecutaProcedurePostgre("common.spi_telefono", IdP.toPersonaTelefono());
                              if (obj != null) {
                                  result = format.ConvertToArray(obj);
                              } else {
                                  result = new String[]{"I-00"};
                              }
                              System.err.println("Result telefono : " + obj);
                              if (result[0].equals("0")) {
                                  res = true;
                              } else {
                                  res = false;
                                  // The first failing phone rolls back, closes the connection and
                                  // leaves the loop. With res false, the contacts and every later
                                  // stage are skipped.
                                  con.rollback();
                                  con.CerrarConexion();
                                    break;
                              }
                          }
                      }else{
                          // An empty phone grid counts as success, so the flow continues to the
                          // contacts.
                          res = true;
                      }
                      // Contacts are optional, and a null contact model skips this block. Each row
                      // uses columns 7, 8 and 0 and becomes one VENTAS.ISP_PERSONACONTACTO call
                      // tied to the client, with contact type 1 and state 1 fixed.
                      if (res && IdCli.getContacto()!=null) {
                            if(IdCli.getContacto().getRowCount()>0){
                            for (int i = 0; i < IdCli.getContacto().getRowCount(); i++) {
                                IdPersona IdPer =  new IdPersona();
                                IdPer.setOp(Integer.valueOf(IdCli.getContacto().getValueAt(i, 7).toString()));
                                IdPer.setId_contacpersona(IdCli.getContacto().getValueAt(i, 8).toString());
                                IdPer.setId_contacto(IdCli.getContacto().getValueAt(i, 0).toString());
                                IdPer.setId_Colaborador(Id_cliente);
                                IdPer.setTipo_contacto(1);
                                IdPer.setObservaciones("");
                                IdPer.setId_estado(1);
                            obj = con.EjecutaProcedurePostgre("VENTAS.ISP_PERSONACONTACTO", IdPer.Contacto());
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
                                    break;
                                }
                            } 
                        }                       
                    }
                }
                    System.err.println(" Tiene coopropietario : " + IdCli.isCopropietario());
                    System.err.println("Respuesta : " + res);
                    // Whether the co-owner branch runs depends on Id.isCooPropietario() on the
                    // request object, not on the IdCli flag printed just above.
                    if(res )
                    {
                        if (Id.isCooPropietario()) {//si tiene coopropietario ingresamos al mismo
                            System.err.println("Ingresando datos del copropietario");
                            // Repeats the client sequence for the co-owner (person, then address,
                            // then phone rows) but writes no contacts.
                            obj = con.EjecutaProcedurePostgre("planillas.spiu_persona", IdCoop.toPersona());
                            if (obj != null) {
                                result = format.ConvertToArray(obj);
                            } else {
                                result = new String[]{"I-00"};
                            }
                            if (result[0].equals("0")) {
                                Id_CoopPropietario = result[1];
                                // The co-owner record gets the client id through
                                // setId_coopropietario and its own returned id as id and code,
                                // before its address is built.
                                IdCoop.setId_coopropietario(Id_cliente);
                                IdCoop.setId_persona(Id_CoopPropietario);
                                IdCoop.setCodigo(Id_CoopPropietario);
                                System.err.println("Datos de la direccion del coopropietario");

                                obj = con.EjecutaProcedurePostgre("ventas.spi_direccion", IdCoop.toPersonaDireccion());
                                if (obj != null) {
                                   result = format.ConvertToArray(obj);
                                } else {
                                    result = new String[]{"I-00"};
                                }
                                if (result[0].equals("0")) {
                                    Id_dirCoopropietario = result[1];

                                    // Same column mapping as the client phone loop, but rows are
                                    // keyed to the co-owner id and the co-owner address id.
                                    if (IdCoop.getModelo().getRowCount() > 0) {
                                        for (int i = 0; i < IdCoop.getModelo().getRowCount(); i++) {
                                            IdPersona IdP =  new IdPersona();
                                            IdP.setOptele(Integer.parseInt(IdCoop.getModelo().getValueAt(i, 0).toString()));
                                            IdP.setId_telefono(Integer.parseInt(IdCoop.getModelo().getValueAt(i, 1).toString()));                                   
                                            IdP.setIdtipotelefono(Integer.parseInt(IdCoop.getModelo().getValueAt(i, 2).toString()));                                   
                                            IdP.setNrotelefono(IdCoop.getModelo().getValueAt(i, 4).toString());                                   
                                            IdP.setCodigo(Id_CoopPropietario);
                                            IdP.setPredeterminado(Boolean.parseBoolean(IdCoop.getModelo().getValueAt(i, 5).toString()));                                   
                                            IdP.setIddireccion(Long.parseLong(Id_dirCoopropietario));
                                            IdP.setIdEstado(Integer.parseInt(IdCoop.getModelo().getValueAt(i, 6).toString()));                                   
                                            obj = con.EjecutaProcedurePostgre("common.spi_telefono", IdP.toPersonaTelefono());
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
                                                break;
                                            }
                                        }
                                    }
                                } else {
                                    // A failed co-owner address rolls back and clears res, so no
                                    // guarantor, request or quotation is written.
                                    res = false;
                                    con.rollback();
                                    con.CerrarConexion();
                                }

                            } else {
                                // The co-owner person insert failed; its reply code is logged and
                                // the transaction is rolled back.
                                System.err.println("Reg [0]" + result[0]);
                                res = false;
                                con.rollback();
                                con.CerrarConexion();
                            }

                        }
                }
                
                if(res  )//si tiene garante
                {
                    // The guarantor stage runs only when the client asks for a guarantor.
                    if (IdCli.isSolicitarAval()){
                        System.err.println("Registranado el aval");
                        // The guarantor is first saved as a contact through IdGar.Grabar(). Its
                        // returned id becomes Id_Garante, which is linked to the client below and
                        // later stored on the request.
                        obj = con.EjecutaProcedurePostgre("VENTAS.ISP_CONTACTO", IdGar.Grabar());
                        if (obj != null) {
                            result = format.ConvertToArray(obj);
                        } else {
                            result = new String[]{"I-00"};
                        }                
                        if (result[0].equals("0")) {
                            res = true;
                            System.err.println("Registranado el aval del contacto");
                            Id_Garante = result[1];
                                // The link row takes its operation from the client, and its state
                                // and guarantor flag from IdGar, unlike the client contact rows,
                                // which use fixed state 1.
                                IdPersona IdPer =  new IdPersona();
                                IdPer.setOp(IdCli.getOp());
                                IdPer.setId_contacpersona(IdGar.getId_contacpersona());
                                IdPer.setId_contacto(Id_Garante);
                                IdPer.setId_Colaborador(Id_cliente);
                                IdPer.setTipo_contacto(1);
                                IdPer.setObservaciones("");
                                IdPer.setId_estado(IdGar.getId_estado());
                                IdPer.setGarante(IdGar.isGarante());
                            obj = con.EjecutaProcedurePostgre("VENTAS.FN_CONTACTO_PERSONA", IdPer.Contacto());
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
                        }
                        else {
                            System.err.println("Reg [0]" + result[0]);
                            res = false;
                            con.rollback();
                            con.CerrarConexion();
                        }
                    }
                }
              
                
                
                
                if (res) {//ingresamos la solicitud de credito
                    System.err.println("Iniciando ingreso de solicitud de credito");
                    // The request can only be built now, because it carries the ids collected by
                    // every earlier stage.
                    Id.setId_cliente(Id_cliente);
                    // Long.valueOf needs id_dirCliente to hold numeric text; a null or non-numeric
                    // value throws NumberFormatException and ends in the catch below.
                    Id.setId_dircliente(Long.valueOf(id_dirCliente));
                    Id.setId_cliente_conyuge(Id_CoopPropietario);
                    // Without a co-owner, Id_dirCoopropietario is still null, so "0" is sent
                    // instead. Id_cliente_conyuge and Id_garante stay null when their stages did
                    // not run.
                    Id.setId_dircli_conyuge(Long.valueOf((Id_dirCoopropietario==null)?"0":Id_dirCoopropietario));
                    Id.setId_garante(Id_Garante);
                    // The reply carries the new request id in result[1] and its branch id in
                    // result[2]. For example, {"0","40","3"} links the quotation below to request
                    // 40 of branch 3.
                    obj = con.EjecutaProcedurePostgre("VENTAS.fn_solicitud_credito", Id.SolicitudCredito());
                    if (obj != null) {
                        result = format.ConvertToArray(obj);
                    } else {
                        result = new String[]{"I-00"};
                    }
                    System.err.println("response solictud de credito");
                    System.err.println(result);
                    if (result[0].equals("0")) {//Ingresamos la cotizacion
                       // insertamos la cotizacion...
                       IdPrev.setId_cliente(Id_cliente);
                       IdPrev.setId_direccion(Long.valueOf(id_dirCliente));
                       IdPrev.setSolitud_credito_id(Long.valueOf(result[1]));
                       IdPrev.setSucursal_solitud_credito_id(Long.valueOf(result[2]));
                       // The pre-sale header returns the quotation id in result[1] and the branch
                       // in result[2]. Every detail line and series row below reuses both values.
                       obj = con.EjecutaProcedurePostgre("ventas.isp_grabarpreventa_solicitud", IdPrev.GrabarPreventaSolicitud());
                       if (obj != null) {
                            result = format.ConvertToArray(obj);
                        } else {
                            result = new String[]{"I-00"};
                        }
                        if (result[0].equalsIgnoreCase("0")) {
                            Id_sucursal=result[2];
                            Id_cotizacion=result[1];
                            // ingresamos el detalle
                            if (IdPrev.getModelo().getRowCount() > 0) {
                                for (int i = 0; i < IdPrev.getModelo().getRowCount(); i++) {
                                    IdPreventa IdC = new IdPreventa();
                                    IdC.setOp(Integer.valueOf(IdPrev.getModelo().getValueAt(i, 24).toString()));
                                    IdC.setId_cotizapreventa(Integer.valueOf(Id_cotizacion));
                                    IdC.setId_sucursal(Integer.valueOf(Id_sucursal));
                                    // Amount cells in columns 5, 7, 23, 22, 9, 29, 30, 34, 35 and
                                    // 36 go through QuitarFormatNumer before becoming BigDecimal
                                    // values.
                                    IdC.setCantidad(new BigDecimal(format.QuitarFormatNumer(IdPrev.getModelo().getValueAt(i, 5).toString())));                      
                                    IdC.setPrecio(new BigDecimal(format.QuitarFormatNumer(IdPrev.getModelo().getValueAt(i, 7).toString())));                      
                                    IdC.setImp_dscto(new BigDecimal(format.QuitarFormatNumer(IdPrev.getModelo().getValueAt(i, 23).toString())));                      
                                    IdC.setImp_igv(new BigDecimal(format.QuitarFormatNumer(IdPrev.getModelo().getValueAt(i, 22).toString())));                      
                                    IdC.setImp_total(new BigDecimal(format.QuitarFormatNumer(IdPrev.getModelo().getValueAt(i, 9).toString())));                      
                                    IdC.setDescripcion_linea(IdPrev.getModelo().getValueAt(i, 3).toString());                      
                                    IdC.setId_estado(Integer.valueOf(IdPrev.getModelo().getValueAt(i, 19).toString()));                      
                                    IdC.setId_producto(IdPrev.getModelo().getValueAt(i, 28).toString());                      
                                    IdC.setId_unimed(Integer.valueOf(IdPrev.getModelo().getValueAt(i, 11).toString()));                      
                                    IdC.setId_listaprecios(Integer.valueOf(IdPrev.getModelo().getValueAt(i, 12).toString()));                      
                                    IdC.setListaPrecio(Integer.valueOf(IdPrev.getModelo().getValueAt(i, 6).toString()));                      
                                    IdC.setItem(Integer.valueOf(IdPrev.getModelo().getValueAt(i, 0).toString()));                      
                                    IdC.setId_almacen(Integer.valueOf(IdPrev.getModelo().getValueAt(i, 2).toString()));                      
                                    IdC.setId_unimedventa(Integer.valueOf(IdPrev.getModelo().getValueAt(i, 26).toString()));                      
                                    IdC.setAncho(new BigDecimal(format.QuitarFormatNumer(IdPrev.getModelo().getValueAt(i, 29).toString())));                      
                                    IdC.setLargo(new BigDecimal(format.QuitarFormatNumer(IdPrev.getModelo().getValueAt(i, 30).toString())));                      
                                    IdC.setSujeto_percepcion(Boolean.valueOf(IdPrev.getModelo().getValueAt(i, 33).toString()));
                                    IdC.setTipo_documento(IdPrev.getTipo_documento());
                                    IdC.setImp_percepcion(new BigDecimal(format.QuitarFormatNumer(IdPrev.getModelo().getValueAt(i, 34).toString())));
                                    IdC.setPorcent_percep(new BigDecimal(format.QuitarFormatNumer(IdPrev.getModelo().getValueAt(i, 35).toString())));
                                    IdC.setPrecio_sinpercepcion(new BigDecimal(format.QuitarFormatNumer(IdPrev.getModelo().getValueAt(i, 36).toString())));

                                    // Column 1 sets the line type. Exactly "02" (case ignored)
                                    // gives a text-mode line with tipo "02"; any other value, such
                                    // as "01" or "03", is stored as tipo "01" with text mode off.
                                    if(IdPrev.getModelo().getValueAt(i, 1).toString().equalsIgnoreCase("02")){
                                        IdC.setModotexto(true);
                                        IdC.setTipo("02");
                                    }else{
                                        IdC.setModotexto(false);
                                        IdC.setTipo("01");
                                    }
                                    IdC.setObservaciones("Iten por cotización");
                                    IdC.setId_retazo(Long.valueOf(IdPrev.getModelo().getValueAt(i, 41).toString()));

                                    obj = con.EjecutaProcedurePostgre("ventas.ISP_DETPREVENTA", IdC.Detalle());
                                    if (obj != null) {
                                        result = format.ConvertToArray(obj);
                                    } else {
                                        result = new String[]{"I-00"};
                                    }
                                    if (result[0].equalsIgnoreCase("0")) {                     
                                    res=true;                                            
                                    } else {
                                    res=false;
                                    con.rollback();
                                    con.CerrarConexion();
                                    // The first failing detail line rolls back and stops the loop;
                                    // res false then also skips the series loop.
                                    break;
                                    } 
                                }
                            }
                        } else {
                            // A failed pre-sale header clears res here, which also keeps the
                            // series block below from writing anything.
                            res = false;
                            con.rollback();
                            con.CerrarConexion();
                        }
                           // Series rows are written only when the series grid has rows and every
                           // earlier stage succeeded. Each row ties the series in column 0, and
                           // the value in column 8 passed to setId_serieventa, to the quotation
                           // and branch just created, with item fixed at 0.
                           if (Id.getModelSeries().getRowCount() > 0) {//si existen series a las cual se le mapeo la cotización
                                if(res)
                                {

                               for (int i = 0; i < Id.getModelSeries().getRowCount(); i++) {                                                          
                                   System.err.println("Id_serie :: "+Id.getModelSeries().getValueAt(i, 0).toString());
                                   IdFacturacion IdFac =  new IdFacturacion();
                                   IdFac.setOp(Integer.valueOf(Id.getModelSeries().getValueAt(i, 7).toString()));
                                   IdFac.setId_serieventa(Integer.valueOf(Id.getModelSeries().getValueAt(i, 8).toString()));
                                   IdFac.setId_sucursal(Integer.valueOf(Id_sucursal));
                                   IdFac.setId_cotizapreventa(Integer.valueOf(Id_cotizacion));
                                   IdFac.setId_almacen(Integer.valueOf(Id.getModelSeries().getValueAt(i, 6).toString()));
                                   IdFac.setId_serie(Integer.valueOf(Id.getModelSeries().getValueAt(i, 0).toString()));
                                   IdFac.setItem(0);
                                   IdFac.setId_estado(Integer.valueOf(Id.getModelSeries().getValueAt(i, 3).toString()));
                                   IdFac.setId_usuario(Id.getId_usuario());
                                   IdFac.setObservaciones("");
                                // Unlike the rest of the method, this call goes through
                                // EjecutaFunctionPostgres; its reply is checked the same way.
                                obj = con.EjecutaFunctionPostgres("almacen.isp_seriecotizacionpreventa", IdFac.SeriePreventa());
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
                                    break;
                                }
                            }
                           
                        }
                    }                    
                        
                    }else{
                        // The request insert failed, so nothing after it runs.
                        res = false;
                        con.rollback();
                        con.CerrarConexion();
                    } 
                }
                //concluimos todo el proceso...
                if(res){
                     con.commit();
                     result = new String[]{"Ok", "Solicitud generada"};
                }
            } else {
                // The client person insert failed, so the whole method ends here with that
                // procedure's reply.
                System.err.println("Reg [0]" + result[0]);
                res = false;
                con.rollback();
                con.CerrarConexion();
            }
            
        } catch (SQLException ex) {
                // The exception message becomes the whole reply. The connection is rolled back and
                // closed here, and then closed again in finally.
                result = new String[]{ex.getMessage()};
                con.rollback();
                con.CerrarConexion();
                Logger.getLogger(DataFacturacion.class.getName()).log(Level.SEVERE, null, ex);
                return result;
        }
        catch (NumberFormatException ex) {
            // Raised by any parse of grid cells or returned ids. Besides rolling back, this path
            // opens a modal error dialog, so the call blocks until the user closes it.
            result = new String[]{ex.getMessage()};
                con.rollback();
                con.CerrarConexion();
                JOptionPane.showMessageDialog(null,"Error de formato Numérico\n" + ex, "Error",
                    JOptionPane.ERROR_MESSAGE);
                Logger.getLogger(DataCotizacion.class.getName()).log(Level.SEVERE, null, ex);
                return result;
            } 
            finally {
                // Runs on every exit, including exceptions not caught above. On failure paths it
                // closes a connection that was already closed.
                con.CerrarConexion();
            }
        // On a handled failure, this is the reply of the failing procedure; on success, the fixed
        // pair.
        return result;
    }
    
    //aprobar o rechazar solicitud
    public Object[] AprobarSolicitud(ESolicitudCredito Id) {
        // Sends the request id, branch, new state and observations to
        // ventas.FN_APROBAR_SOLICITUD_CREDITO in a single call; the same reply conventions as
        // GrabarSolicitud apply.
        boolean res = true;
        String[] result = null;
        Object obj = null;
        try {            
                obj = con.EjecutaProcedurePostgre("ventas.FN_APROBAR_SOLICITUD_CREDITO", 
                                                    new Object[]{Id.getId(),Id.getId_sucursal(),Id.getId_estado(),Id.getObservaciones()});                
                if (obj != null) {
                    result = format.ConvertToArray(obj);
                } else {
                    result = new String[]{"I-00"};
                }
                 
                // Any first element other than "0", including the "I-00" set for a null reply,
                // rolls back and returns the reply unchanged.
                if (result[0].equalsIgnoreCase("0")) {
                    res = true;
                } else {
                res = false;
                con.rollback();
                con.CerrarConexion();
                }                
            
             // On success the transaction is committed and the reply is trimmed to its first two
             // elements, so the procedure must return at least two values when it succeeds.
             if (res) {
                    con.commit();
                    result = new String[]{result[0], result[1]};
                }
        } catch (SQLException ex) {
                // A database error returns only its message, after rollback and close.
                result = new String[]{ex.getMessage()};
                con.rollback();
                con.CerrarConexion();
                Logger.getLogger(DataFacturacion.class.getName()).log(Level.SEVERE, null, ex);
                return result;
        }
        catch (NumberFormatException ex) {
            result = new String[]{ex.getMessage()};
                con.rollback();
                con.CerrarConexion();
                JOptionPane.showMessageDialog(null,"Error de formato Numérico\n" + ex, "Error",
                    JOptionPane.ERROR_MESSAGE);
                Logger.getLogger(DataCotizacion.class.getName()).log(Level.SEVERE, null, ex);
                return result;
            } 
            finally {
                // Closes the connection on every exit, so this instance's connection is closed
                // after any approval attempt.
                con.CerrarConexion();
            }
        return result;
    }
    
    
    /**
     * Returns the rows of the ventas.v_solicitud_credito view, filtered by the condition text from
     * IdSistema, as a table model. On SQLException it logs and returns null. The finally block
     * closes the connection after the model has been built.
     */
    public ListTableModel v_solicitud_credito(IdSistema Id) {
        try {
            return con.EjecutaModelView("ventas.v_solicitud_credito", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataFacturacion.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            con.CerrarConexion();
        }
        return null;
    }
    /**
     * Applies the same condition to ventas.v_listar_solicitud_credito but hands back the ResultSet
     * itself. The finally block calls CerrarConexion after ListarData returns and before the
     * caller receives the result.
     */
    public ResultSet v_listar_solicitud_credito(IdSistema Id) {
        try {
            return con.ListarData("ventas.v_listar_solicitud_credito", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataFacturacion.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            con.CerrarConexion();
        }
        // Reached only after a logged SQLException, so a null return means the query failed.
        return null;
    }
}
