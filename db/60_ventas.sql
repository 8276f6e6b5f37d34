-- Schema ventas: clients, contacts, sales documents and their lists.
create schema ventas;

create table ventas.tbl_direccion (
    id_direccion bigserial primary key,
    id_persona varchar not null,
    id_coopropietario varchar,
    id_estado integer not null
);

create view ventas.v_direccion as select * from ventas.tbl_direccion;

create table ventas.tbl_contacto (
    id_contacto serial primary key,
    documento varchar,
    apellidos varchar not null,
    nombres varchar not null,
    telefono varchar,
    celular varchar,
    rpm varchar,
    id_contacpersona varchar,
    garante boolean,
    id_estado integer not null
);

create view ventas.v_contacto as select * from ventas.tbl_contacto;

-- Replies with the contact's key and the values the caller shows back.
create function ventas.isp_contacto(p_op integer, p_codigo varchar, p_documento varchar, p_apellidos varchar,
    p_nombres varchar, p_telefono varchar, p_celular varchar, p_rpm varchar, p_id_contacpersona varchar,
    p_garante boolean, p_id_estado integer)
returns varchar[] as $$
declare
    v ventas.tbl_contacto;
begin
    if p_op = 1 then
        insert into ventas.tbl_contacto (documento, apellidos, nombres, telefono, celular, rpm, id_contacpersona,
            garante, id_estado)
        values (p_documento, p_apellidos, p_nombres, p_telefono, p_celular, p_rpm, p_id_contacpersona,
            p_garante, p_id_estado)
        returning * into v;
    else
        update ventas.tbl_contacto set documento = p_documento, apellidos = p_apellidos, nombres = p_nombres,
            telefono = p_telefono, celular = p_celular, rpm = p_rpm, id_contacpersona = p_id_contacpersona,
            garante = p_garante, id_estado = p_id_estado
        where id_contacto = p_codigo::integer
        returning * into strict v;
    end if;
    return array['0', v.id_contacto::varchar, v.documento, v.apellidos, v.nombres, v.telefono, v.celular, v.rpm];
end
$$ language plpgsql;

create table ventas.tbl_contactopersona (
    id_contacpersona serial primary key,
    id_contacto varchar not null,
    id_colaborador varchar not null,
    tipo_contacto integer,
    observaciones varchar,
    garante boolean,
    id_estado integer not null
);

create view ventas.v_contactopersona as select * from ventas.tbl_contactopersona;

-- DataCommon
create table ventas.tbl_diasemana (
    id_diasemana serial primary key,
    descripcion varchar not null
);

insert into ventas.tbl_diasemana (descripcion) values ('Lunes'), ('Martes'), ('Miercoles'), ('Jueves'), ('Viernes'),
    ('Sabado'), ('Domingo');

create table ventas.tbl_tipoobjetivo (
    id_tipoobjetivo serial primary key,
    descripcion varchar not null,
    id_estado integer
);

create table ventas.tbl_periodo (
    id_periodo serial primary key,
    descripcion varchar not null,
    id_estado integer
);

-- DataVentas: the shift lives in common.tbl_turno, which common.v_turno lists.
create function ventas.spiu_turno(p_op integer, p_codigo varchar, p_descripcion varchar, p_id_estado integer)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into common.tbl_turno (descripcion, id_estado)
        values (p_descripcion, p_id_estado)
        returning id_turno into v_id;
    else
        update common.tbl_turno set descripcion = p_descripcion, id_estado = p_id_estado
        where id_turno = p_codigo::integer
        returning id_turno into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

-- DataCliente: clients are the persons of planillas.
create view ventas.v_cliente as select * from planillas.tbl_persona;

-- DataMantComision
create table ventas.tbl_comisionporcent (
    id_comisionporcent serial primary key,
    descripcion varchar not null,
    porcent_comision numeric not null,
    id_estado integer not null
);

create view ventas.v_comisionporcent as select * from ventas.tbl_comisionporcent;

create function ventas.isp_comisionporcent(p_op integer, p_codigo varchar, p_descripcion varchar, p_porcent_comision numeric, p_id_estado integer)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into ventas.tbl_comisionporcent (descripcion, porcent_comision, id_estado)
        values (p_descripcion, p_porcent_comision, p_id_estado)
        returning id_comisionporcent into v_id;
    else
        update ventas.tbl_comisionporcent set descripcion = p_descripcion, porcent_comision = p_porcent_comision, id_estado = p_id_estado
        where id_comisionporcent = p_codigo::integer
        returning id_comisionporcent into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

-- DataTransportista: the carriers live in almacen.tbl_transportista, beside almacen.v_transportista.
create view ventas.v__transportista as select * from almacen.tbl_transportista;

create function ventas.isp__transportista(p_op integer, p_codigo varchar, p_descripcion varchar, p_id_estado integer)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into almacen.tbl_transportista (descripcion, id_estado)
        values (p_descripcion, p_id_estado)
        returning id_transportista into v_id;
    else
        update almacen.tbl_transportista set descripcion = p_descripcion, id_estado = p_id_estado
        where id_transportista = p_codigo::integer
        returning id_transportista into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

-- DataUnidadTransporte
create table ventas.tbl_unidad_transporte (
    id_unidad_transporte serial primary key,
    descripcion varchar not null,
    id_estado integer not null
);

create view ventas.v__unidad__transporte as select * from ventas.tbl_unidad_transporte;

create function ventas.isp__unidad__transporte(p_op integer, p_codigo varchar, p_descripcion varchar, p_id_estado integer)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into ventas.tbl_unidad_transporte (descripcion, id_estado)
        values (p_descripcion, p_id_estado)
        returning id_unidad_transporte into v_id;
    else
        update ventas.tbl_unidad_transporte set descripcion = p_descripcion, id_estado = p_id_estado
        where id_unidad_transporte = p_codigo::integer
        returning id_unidad_transporte into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

create table ventas.tbl_unidad_vehicular (
    id_unidad_vehicular serial primary key,
    descripcion varchar not null,
    id_estado integer not null
);

create function ventas.isp__unidad__vehicular(p_op integer, p_codigo varchar, p_descripcion varchar, p_id_estado integer)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into ventas.tbl_unidad_vehicular (descripcion, id_estado)
        values (p_descripcion, p_id_estado)
        returning id_unidad_vehicular into v_id;
    else
        update ventas.tbl_unidad_vehicular set descripcion = p_descripcion, id_estado = p_id_estado
        where id_unidad_vehicular = p_codigo::integer
        returning id_unidad_vehicular into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

-- DataSector
create table ventas.tbl_zona (
    id_zona serial primary key,
    descripcion varchar not null,
    id_estado integer not null
);

create view ventas.v_zona as select * from ventas.tbl_zona;

create function ventas.spiu_zona(p_op integer, p_codigo varchar, p_descripcion varchar, p_id_estado integer)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into ventas.tbl_zona (descripcion, id_estado)
        values (p_descripcion, p_id_estado)
        returning id_zona into v_id;
    else
        update ventas.tbl_zona set descripcion = p_descripcion, id_estado = p_id_estado
        where id_zona = p_codigo::integer
        returning id_zona into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

create table ventas.tbl_sector (
    id_sector serial primary key,
    nombre_largo varchar not null,
    id_zona integer not null
);

create view ventas.v_zona_sector as select * from ventas.tbl_zona join ventas.tbl_sector using (id_zona);

create view ventas.v_listarzona_sector as select * from ventas.tbl_zona join ventas.tbl_sector using (id_zona);

create function ventas.spiu_sector(p_op integer, p_codigo varchar, p_nombre_largo varchar, p_id_zona integer)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into ventas.tbl_sector (nombre_largo, id_zona)
        values (p_nombre_largo, p_id_zona)
        returning id_sector into v_id;
    else
        update ventas.tbl_sector set nombre_largo = p_nombre_largo, id_zona = p_id_zona
        where id_sector = p_codigo::integer
        returning id_sector into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

-- DataUnimed
create table ventas.tbl_cateitem (
    id_cateitem serial primary key,
    descripcion varchar not null,
    id_estado integer not null
);

-- DataMetaVenta
create table ventas.tbl_metaventa (
    id_metaventa bigserial primary key,
    descripcion varchar not null,
    id_anio integer not null,
    id_mes integer not null,
    id_estado integer not null,
    id_usuario varchar
);

create view ventas.v_metasventa as select * from ventas.tbl_metaventa;

-- Replies with the goal's key twice: the DAO takes it from the third slot.
create function ventas.usp_metaventa(p_op integer, p_codigo varchar, p_descripcion varchar, p_id_anio integer,
    p_id_mes integer, p_id_estado integer, p_id_usuario varchar)
returns varchar[] as $$
declare
    v_id bigint;
begin
    if p_op = 1 then
        insert into ventas.tbl_metaventa (descripcion, id_anio, id_mes, id_estado, id_usuario)
        values (p_descripcion, p_id_anio, p_id_mes, p_id_estado, p_id_usuario)
        returning id_metaventa into v_id;
    else
        update ventas.tbl_metaventa set descripcion = p_descripcion, id_anio = p_id_anio, id_mes = p_id_mes,
            id_estado = p_id_estado, id_usuario = p_id_usuario
        where id_metaventa = p_codigo::bigint
        returning id_metaventa into strict v_id;
    end if;
    return array['0', v_id::varchar, v_id::varchar];
end
$$ language plpgsql;

create table ventas.tbl_metafamilia (
    id_metafamilia bigserial primary key,
    idmeta bigint not null,
    idfamilia varchar not null,
    meta_porcent numeric not null,
    id_estado integer not null,
    id_usuario varchar
);

create view ventas.v_metafamilia as select * from ventas.tbl_metafamilia;

create function ventas.usp_metafamilia(p_op integer, p_idmetafamilia bigint, p_idmeta bigint, p_idfamilia varchar,
    p_meta_porcent numeric, p_id_estado integer, p_id_usuario varchar)
returns varchar[] as $$
declare
    v_id bigint;
begin
    if p_op = 1 then
        insert into ventas.tbl_metafamilia (idmeta, idfamilia, meta_porcent, id_estado, id_usuario)
        values (p_idmeta, p_idfamilia, p_meta_porcent, p_id_estado, p_id_usuario)
        returning id_metafamilia into v_id;
    else
        update ventas.tbl_metafamilia set idmeta = p_idmeta, idfamilia = p_idfamilia, meta_porcent = p_meta_porcent,
            id_estado = p_id_estado, id_usuario = p_id_usuario
        where id_metafamilia = p_idmetafamilia
        returning id_metafamilia into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

create table ventas.tbl_metavendedor (
    id_metavendedor serial primary key,
    idmeta bigint not null,
    id_vendedor varchar not null,
    meta_porcent numeric not null,
    id_estado integer not null,
    id_usuario varchar
);

create view ventas.v_metavendedor as select * from ventas.tbl_metavendedor;

create function ventas.usp_metavendedor(p_op integer, p_idmetavendedor integer, p_idmeta bigint,
    p_id_vendedor varchar, p_meta_porcent numeric, p_id_estado integer, p_id_usuario varchar)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into ventas.tbl_metavendedor (idmeta, id_vendedor, meta_porcent, id_estado, id_usuario)
        values (p_idmeta, p_id_vendedor, p_meta_porcent, p_id_estado, p_id_usuario)
        returning id_metavendedor into v_id;
    else
        update ventas.tbl_metavendedor set idmeta = p_idmeta, id_vendedor = p_id_vendedor,
            meta_porcent = p_meta_porcent, id_estado = p_id_estado, id_usuario = p_id_usuario
        where id_metavendedor = p_idmetavendedor
        returning id_metavendedor into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

-- A seller's goal split by product family.
create table ventas.tbl_metavendedorfamilia (
    id_metavendedorfamilia serial primary key,
    descripcion varchar,
    idmetavendedor integer not null,
    idfamilia varchar not null,
    meta_porcent numeric not null,
    id_estado integer not null
);

create function ventas.usp_metavendedorfamilia(p_op integer, p_codigo varchar, p_descripcion varchar,
    p_idmetavendedor integer, p_idfamilia varchar, p_meta_porcent numeric, p_id_estado integer)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into ventas.tbl_metavendedorfamilia (descripcion, idmetavendedor, idfamilia, meta_porcent, id_estado)
        values (p_descripcion, p_idmetavendedor, p_idfamilia, p_meta_porcent, p_id_estado)
        returning id_metavendedorfamilia into v_id;
    else
        update ventas.tbl_metavendedorfamilia set descripcion = p_descripcion, idmetavendedor = p_idmetavendedor,
            idfamilia = p_idfamilia, meta_porcent = p_meta_porcent, id_estado = p_id_estado
        where id_metavendedorfamilia = p_codigo::integer
        returning id_metavendedorfamilia into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

-- The family goals of a seller's goal in one month.
create function ventas.list_metavendedorfamilia(p_id_anio integer, p_id_mes integer, p_id_vendedor varchar)
returns setof ventas.tbl_metavendedorfamilia as $$
    select f.* from ventas.tbl_metavendedorfamilia f
    join ventas.tbl_metavendedor v on v.id_metavendedor = f.idmetavendedor
    join ventas.tbl_metaventa m on m.id_metaventa = v.idmeta
    where m.id_anio = p_id_anio and m.id_mes = p_id_mes and v.id_vendedor = p_id_vendedor;
$$ language sql;

-- Sales of a month by product family, by seller, and the goals report: no code here writes them.
create table ventas.tbl_familiaventa (
    id_familiaventa serial primary key,
    id_anio integer not null,
    id_mes integer not null,
    idfamilia varchar not null,
    descripcion varchar,
    importe numeric
);

create function ventas.fn_listfamiliaventa(p_id_anio integer, p_id_mes integer)
returns setof ventas.tbl_familiaventa as $$
    select * from ventas.tbl_familiaventa where id_anio = p_id_anio and id_mes = p_id_mes;
$$ language sql;

create table ventas.tbl_vendedor_ventas (
    id_vendedor_ventas serial primary key,
    id_anio integer not null,
    id_mes integer not null,
    id_vendedor varchar not null,
    descripcion varchar,
    importe numeric
);

create function ventas.list_vendedor_ventas(p_id_anio integer, p_id_mes integer)
returns setof ventas.tbl_vendedor_ventas as $$
    select * from ventas.tbl_vendedor_ventas where id_anio = p_id_anio and id_mes = p_id_mes;
$$ language sql;

create table ventas.tbl_report_metas_ventas (
    id_report_metas_ventas serial primary key,
    op integer not null,
    id_anio integer not null,
    id_mes integer not null,
    fecha varchar not null,
    descripcion varchar,
    meta numeric,
    venta numeric
);

create function ventas.list_report_metas_ventas(p_op integer, p_id_anio integer, p_id_mes integer, p_fecha varchar)
returns setof ventas.tbl_report_metas_ventas as $$
    select * from ventas.tbl_report_metas_ventas
    where op = p_op and id_anio = p_id_anio and id_mes = p_id_mes and fecha = p_fecha;
$$ language sql;

-- DataNotaCredito, DataNotaDebito
-- Sales documents: credit notes (tipo_nota 'NC') and debit notes ('ND') share one key and one detail.
create table ventas.tbl_facturacion (
    id_facturacion serial primary key,
    tipo_nota varchar not null,
    descripcion varchar,
    fecha_venta varchar not null,
    id_motivonotacredito varchar,
    glosa varchar,
    id_sucursal integer not null,
    id_estado integer not null,
    id_usuario varchar
);

create view ventas.v_listar_cabecera_nota_credito as select * from ventas.tbl_facturacion where tipo_nota = 'NC';

create view ventas.v_listar_cabecera_nota_debito as select * from ventas.tbl_facturacion where tipo_nota = 'ND';

-- Saves a note of the kind p_tipo_nota; replies with the note's key and its branch.
create function ventas.grabar_nota(p_tipo_nota varchar, p_op integer, p_codigo varchar, p_descripcion varchar,
    p_fecha_venta varchar, p_id_motivonotacredito varchar, p_glosa varchar, p_id_sucursal integer,
    p_id_estado integer, p_id_usuario varchar)
returns varchar[] as $$
declare
    v ventas.tbl_facturacion;
begin
    if p_op = 1 then
        insert into ventas.tbl_facturacion (tipo_nota, descripcion, fecha_venta, id_motivonotacredito, glosa,
            id_sucursal, id_estado, id_usuario)
        values (p_tipo_nota, p_descripcion, p_fecha_venta, p_id_motivonotacredito, p_glosa, p_id_sucursal,
            p_id_estado, p_id_usuario)
        returning * into v;
    else
        update ventas.tbl_facturacion set descripcion = p_descripcion, fecha_venta = p_fecha_venta,
            id_motivonotacredito = p_id_motivonotacredito, glosa = p_glosa, id_sucursal = p_id_sucursal,
            id_estado = p_id_estado, id_usuario = p_id_usuario
        where id_facturacion = p_codigo::integer and tipo_nota = p_tipo_nota
        returning * into strict v;
    end if;
    return array['0', v.id_facturacion::varchar, v.id_sucursal::varchar];
end
$$ language plpgsql;

create function ventas.isp_notacredito(p_op integer, p_codigo varchar, p_descripcion varchar, p_fecha_venta varchar,
    p_id_motivonotacredito varchar, p_glosa varchar, p_id_sucursal integer, p_id_estado integer,
    p_id_usuario varchar)
returns varchar[] as $$
    select ventas.grabar_nota('NC', p_op, p_codigo, p_descripcion, p_fecha_venta, p_id_motivonotacredito, p_glosa,
        p_id_sucursal, p_id_estado, p_id_usuario);
$$ language sql;

create function ventas.isp_notadebito(p_op integer, p_codigo varchar, p_descripcion varchar, p_fecha_venta varchar,
    p_id_motivonotacredito varchar, p_glosa varchar, p_id_sucursal integer, p_id_estado integer,
    p_id_usuario varchar)
returns varchar[] as $$
    select ventas.grabar_nota('ND', p_op, p_codigo, p_descripcion, p_fecha_venta, p_id_motivonotacredito, p_glosa,
        p_id_sucursal, p_id_estado, p_id_usuario);
$$ language sql;

create table ventas.tbl_detfacturacion (
    id_detfacturacion serial primary key,
    id_facturacion integer not null,
    id_sucursal integer not null,
    item integer not null,
    cantidad numeric not null,
    id_almacen integer not null,
    id_producto varchar not null,
    id_unimed integer not null,
    id_listaprecios integer,
    precio numeric not null,
    importe numeric not null,
    imp_dscto numeric,
    imp_igv numeric,
    puntos numeric,
    descripcion_linea varchar,
    listaprecio integer,
    id_unidadventa integer,
    id_estado integer not null
);

-- op 1 inserts a line; another op updates the document's line of that warehouse and product.
create function ventas.spi_detfacturacion(p_op integer, p_id_facturacion integer, p_id_sucursal integer,
    p_item integer, p_cantidad numeric, p_id_almacen integer, p_id_producto varchar, p_id_unimed integer,
    p_id_listaprecios integer, p_precio numeric, p_importe numeric, p_imp_dscto numeric, p_imp_igv numeric,
    p_puntos numeric, p_descripcion_linea varchar, p_listaprecio integer, p_id_unidadventa integer,
    p_id_estado integer)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into ventas.tbl_detfacturacion (id_facturacion, id_sucursal, item, cantidad, id_almacen, id_producto,
            id_unimed, id_listaprecios, precio, importe, imp_dscto, imp_igv, puntos, descripcion_linea, listaprecio,
            id_unidadventa, id_estado)
        values (p_id_facturacion, p_id_sucursal, p_item, p_cantidad, p_id_almacen, p_id_producto, p_id_unimed,
            p_id_listaprecios, p_precio, p_importe, p_imp_dscto, p_imp_igv, p_puntos, p_descripcion_linea,
            p_listaprecio, p_id_unidadventa, p_id_estado)
        returning id_detfacturacion into v_id;
    else
        update ventas.tbl_detfacturacion set cantidad = p_cantidad, item = p_item, id_unimed = p_id_unimed,
            id_listaprecios = p_id_listaprecios, precio = p_precio, importe = p_importe, imp_dscto = p_imp_dscto,
            imp_igv = p_imp_igv, puntos = p_puntos, descripcion_linea = p_descripcion_linea,
            listaprecio = p_listaprecio, id_unidadventa = p_id_unidadventa, id_estado = p_id_estado
        where id_facturacion = p_id_facturacion and id_sucursal = p_id_sucursal and id_almacen = p_id_almacen
            and id_producto = p_id_producto
        returning id_detfacturacion into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

-- DataPercepcion
create table ventas.tbl_percepcion (
    id_percepcion serial primary key,
    id_sucursal integer not null,
    descripcion varchar,
    id_estado integer not null,
    id_usuario varchar
);

create table ventas.tbl_detpercepcion (
    id_detpercepcion serial primary key,
    id_percepcion integer not null,
    id_sucursal integer not null,
    item_id integer not null,
    id_comprobante integer,
    serie varchar,
    numero varchar,
    id_facturacion integer,
    id_sucursalfac integer,
    fecha varchar,
    imp_venta numeric not null,
    porcent_percepcion numeric not null,
    imp_percepcion numeric not null,
    imp_totalcobrado numeric not null,
    id_igv integer,
    id_usuario varchar
);

create view ventas.v__percepciones as select * from ventas.tbl_percepcion;

create view ventas.v__detpercepcion as select * from ventas.tbl_detpercepcion;

-- Each line of a perception with its header's description and state.
create view ventas.v__imp___percepcion as
select d.*, p.descripcion, p.id_estado
from ventas.tbl_detpercepcion d join ventas.tbl_percepcion p on p.id_percepcion = d.id_percepcion;

-- Replies with the perception's key and its branch.
create function ventas.isp_percepciones(p_op integer, p_id_percepcion integer, p_id_sucursal integer,
    p_descripcion varchar, p_id_estado integer, p_id_usuario varchar)
returns varchar[] as $$
declare
    v ventas.tbl_percepcion;
begin
    if p_op = 1 then
        insert into ventas.tbl_percepcion (id_sucursal, descripcion, id_estado, id_usuario)
        values (p_id_sucursal, p_descripcion, p_id_estado, p_id_usuario)
        returning * into v;
    else
        update ventas.tbl_percepcion set id_sucursal = p_id_sucursal, descripcion = p_descripcion,
            id_estado = p_id_estado, id_usuario = p_id_usuario
        where id_percepcion = p_id_percepcion
        returning * into strict v;
    end if;
    return array['0', v.id_percepcion::varchar, v.id_sucursal::varchar];
end
$$ language plpgsql;

-- op 1 inserts a line; another op updates the perception's line with that item number.
create function ventas.isp_detperecepciones(p_op integer, p_id_percepcion integer, p_id_sucursal integer,
    p_item_id integer, p_id_comprobante integer, p_serie varchar, p_numero varchar, p_id_facturacion integer,
    p_id_sucursalfac integer, p_fecha varchar, p_imp_venta numeric, p_porcent_percepcion numeric,
    p_imp_percepcion numeric, p_imp_totalcobrado numeric, p_id_igv integer, p_id_usuario varchar)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into ventas.tbl_detpercepcion (id_percepcion, id_sucursal, item_id, id_comprobante, serie, numero,
            id_facturacion, id_sucursalfac, fecha, imp_venta, porcent_percepcion, imp_percepcion, imp_totalcobrado,
            id_igv, id_usuario)
        values (p_id_percepcion, p_id_sucursal, p_item_id, p_id_comprobante, p_serie, p_numero, p_id_facturacion,
            p_id_sucursalfac, p_fecha, p_imp_venta, p_porcent_percepcion, p_imp_percepcion, p_imp_totalcobrado,
            p_id_igv, p_id_usuario)
        returning id_detpercepcion into v_id;
    else
        update ventas.tbl_detpercepcion set id_comprobante = p_id_comprobante, serie = p_serie, numero = p_numero,
            id_facturacion = p_id_facturacion, id_sucursalfac = p_id_sucursalfac, fecha = p_fecha,
            imp_venta = p_imp_venta, porcent_percepcion = p_porcent_percepcion, imp_percepcion = p_imp_percepcion,
            imp_totalcobrado = p_imp_totalcobrado, id_igv = p_id_igv, id_usuario = p_id_usuario
        where id_percepcion = p_id_percepcion and id_sucursal = p_id_sucursal and item_id = p_item_id
        returning id_detpercepcion into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

create function ventas.isp__anular__percepcion(p_id_percepcion integer, p_id_sucursal integer)
returns varchar[] as $$
declare
    v_id integer;
begin
    update ventas.tbl_percepcion set id_estado = 2
    where id_percepcion = p_id_percepcion and id_sucursal = p_id_sucursal
    returning id_percepcion into strict v_id;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

-- DataProgramacionVisitas
create table ventas.tbl_programacion (
    id_programacion bigserial primary key,
    fecha varchar not null,
    id_diasemana integer,
    atendido boolean not null,
    observaciones varchar,
    saldo numeric,
    abonado numeric,
    id_cliente varchar not null,
    id_direccion bigint,
    id_vendedor varchar not null,
    id_sucursal integer,
    id_estado integer not null,
    id_usuario varchar
);

create function ventas.fn_programacion_visitas(p_op integer, p_id_programacion bigint, p_fecha varchar,
    p_id_diasemana integer, p_atendido boolean, p_observaciones varchar, p_saldo numeric, p_abonado numeric,
    p_id_cliente varchar, p_id_direccion bigint, p_id_vendedor varchar, p_id_sucursal integer, p_id_estado integer,
    p_id_usuario varchar)
returns varchar[] as $$
declare
    v_id bigint;
begin
    if p_op = 1 then
        insert into ventas.tbl_programacion (fecha, id_diasemana, atendido, observaciones, saldo, abonado, id_cliente,
            id_direccion, id_vendedor, id_sucursal, id_estado, id_usuario)
        values (p_fecha, p_id_diasemana, p_atendido, p_observaciones, p_saldo, p_abonado, p_id_cliente,
            p_id_direccion, p_id_vendedor, p_id_sucursal, p_id_estado, p_id_usuario)
        returning id_programacion into v_id;
    else
        update ventas.tbl_programacion set fecha = p_fecha, id_diasemana = p_id_diasemana, atendido = p_atendido,
            observaciones = p_observaciones, saldo = p_saldo, abonado = p_abonado, id_cliente = p_id_cliente,
            id_direccion = p_id_direccion, id_vendedor = p_id_vendedor, id_sucursal = p_id_sucursal,
            id_estado = p_id_estado, id_usuario = p_id_usuario
        where id_programacion = p_id_programacion
        returning id_programacion into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

-- DataReciboValeConsumo
create table ventas.tbl_consumovale (
    id_consumovale serial primary key,
    descripcion varchar not null,
    id_estado integer not null
);

create view ventas.v_recibo_vales_consumo as select * from ventas.tbl_consumovale;

create function ventas.fn_rbovalesconsumo(p_op integer, p_id_consumovale integer, p_descripcion varchar,
    p_id_estado integer)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into ventas.tbl_consumovale (descripcion, id_estado)
        values (p_descripcion, p_id_estado)
        returning id_consumovale into v_id;
    else
        update ventas.tbl_consumovale set descripcion = p_descripcion, id_estado = p_id_estado
        where id_consumovale = p_id_consumovale
        returning id_consumovale into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

create function ventas.fn_anularrbovalesconsumo(p_id_consumovale integer)
returns varchar[] as $$
declare
    v_id integer;
begin
    update ventas.tbl_consumovale set id_estado = 2
    where id_consumovale = p_id_consumovale
    returning id_consumovale into strict v_id;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

-- DataSolicitudCredito
create function ventas.spi_direccion(p_op integer, p_id_direccion bigint, p_id_persona varchar,
    p_id_coopropietario varchar, p_id_estado integer)
returns varchar[] as $$
declare
    v_id bigint;
begin
    if p_op = 1 then
        insert into ventas.tbl_direccion (id_persona, id_coopropietario, id_estado)
        values (p_id_persona, p_id_coopropietario, p_id_estado)
        returning id_direccion into v_id;
    else
        update ventas.tbl_direccion set id_persona = p_id_persona, id_coopropietario = p_id_coopropietario,
            id_estado = p_id_estado
        where id_direccion = p_id_direccion
        returning id_direccion into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

create function ventas.isp_personacontacto(p_op integer, p_id_contacpersona varchar, p_id_contacto varchar,
    p_id_colaborador varchar, p_tipo_contacto integer, p_observaciones varchar, p_garante boolean,
    p_id_estado integer)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into ventas.tbl_contactopersona (id_contacto, id_colaborador, tipo_contacto, observaciones, garante,
            id_estado)
        values (p_id_contacto, p_id_colaborador, p_tipo_contacto, p_observaciones, p_garante, p_id_estado)
        returning id_contacpersona into v_id;
    else
        update ventas.tbl_contactopersona set id_contacto = p_id_contacto, id_colaborador = p_id_colaborador,
            tipo_contacto = p_tipo_contacto, observaciones = p_observaciones, garante = p_garante,
            id_estado = p_id_estado
        where id_contacpersona = p_id_contacpersona::integer
        returning id_contacpersona into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

-- The guarantor's link to the client: the same record as any contact of a person.
create function ventas.fn_contacto_persona(p_op integer, p_id_contacpersona varchar, p_id_contacto varchar,
    p_id_colaborador varchar, p_tipo_contacto integer, p_observaciones varchar, p_garante boolean,
    p_id_estado integer)
returns varchar[] as $$
    select ventas.isp_personacontacto(p_op, p_id_contacpersona, p_id_contacto, p_id_colaborador, p_tipo_contacto,
        p_observaciones, p_garante, p_id_estado);
$$ language sql;

create table ventas.tbl_solicitud_credito (
    id_solicitud_credito bigserial primary key,
    id_sucursal integer not null,
    id_cliente varchar not null,
    id_dircliente bigint,
    id_cliente_conyuge varchar,
    id_dircli_conyuge bigint,
    id_garante varchar,
    observaciones varchar,
    id_estado integer not null,
    id_usuario varchar
);

create view ventas.v_solicitud_credito as select * from ventas.tbl_solicitud_credito;

create view ventas.v_listar_solicitud_credito as select * from ventas.tbl_solicitud_credito;

-- Replies with the application's key and its branch.
create function ventas.fn_solicitud_credito(p_op integer, p_id bigint, p_id_sucursal integer, p_id_cliente varchar,
    p_id_dircliente bigint, p_id_cliente_conyuge varchar, p_id_dircli_conyuge bigint, p_id_garante varchar,
    p_observaciones varchar, p_id_estado integer, p_id_usuario varchar)
returns varchar[] as $$
declare
    v ventas.tbl_solicitud_credito;
begin
    if p_op = 1 then
        insert into ventas.tbl_solicitud_credito (id_sucursal, id_cliente, id_dircliente, id_cliente_conyuge,
            id_dircli_conyuge, id_garante, observaciones, id_estado, id_usuario)
        values (p_id_sucursal, p_id_cliente, p_id_dircliente, p_id_cliente_conyuge, p_id_dircli_conyuge, p_id_garante,
            p_observaciones, p_id_estado, p_id_usuario)
        returning * into v;
    else
        update ventas.tbl_solicitud_credito set id_sucursal = p_id_sucursal, id_cliente = p_id_cliente,
            id_dircliente = p_id_dircliente, id_cliente_conyuge = p_id_cliente_conyuge,
            id_dircli_conyuge = p_id_dircli_conyuge, id_garante = p_id_garante, observaciones = p_observaciones,
            id_estado = p_id_estado, id_usuario = p_id_usuario
        where id_solicitud_credito = p_id
        returning * into strict v;
    end if;
    return array['0', v.id_solicitud_credito::varchar, v.id_sucursal::varchar];
end
$$ language plpgsql;

-- Approves or rejects an application: it takes the state and the remarks given.
create function ventas.fn_aprobar_solicitud_credito(p_id bigint, p_id_sucursal integer, p_id_estado integer,
    p_observaciones varchar)
returns varchar[] as $$
declare
    v_id bigint;
begin
    update ventas.tbl_solicitud_credito set id_estado = p_id_estado, observaciones = p_observaciones
    where id_solicitud_credito = p_id and id_sucursal = p_id_sucursal
    returning id_solicitud_credito into strict v_id;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

-- The pre-sale quote of a credit application.
create table ventas.tbl_cotizapreventa (
    id_cotizapreventa serial primary key,
    id_sucursal integer not null,
    id_cliente varchar not null,
    id_direccion bigint,
    tipo_documento varchar,
    solitud_credito_id bigint not null,
    sucursal_solitud_credito_id bigint not null,
    id_estado integer not null
);

-- Replies with the quote's key and its branch.
create function ventas.isp_grabarpreventa_solicitud(p_op integer, p_codigo varchar, p_id_sucursal integer,
    p_id_cliente varchar, p_id_direccion bigint, p_tipo_documento varchar, p_solitud_credito_id bigint,
    p_sucursal_solitud_credito_id bigint, p_id_estado integer)
returns varchar[] as $$
declare
    v ventas.tbl_cotizapreventa;
begin
    if p_op = 1 then
        insert into ventas.tbl_cotizapreventa (id_sucursal, id_cliente, id_direccion, tipo_documento,
            solitud_credito_id, sucursal_solitud_credito_id, id_estado)
        values (p_id_sucursal, p_id_cliente, p_id_direccion, p_tipo_documento, p_solitud_credito_id,
            p_sucursal_solitud_credito_id, p_id_estado)
        returning * into v;
    else
        update ventas.tbl_cotizapreventa set id_sucursal = p_id_sucursal, id_cliente = p_id_cliente,
            id_direccion = p_id_direccion, tipo_documento = p_tipo_documento, solitud_credito_id = p_solitud_credito_id,
            sucursal_solitud_credito_id = p_sucursal_solitud_credito_id, id_estado = p_id_estado
        where id_cotizapreventa = p_codigo::integer
        returning * into strict v;
    end if;
    return array['0', v.id_cotizapreventa::varchar, v.id_sucursal::varchar];
end
$$ language plpgsql;

create table ventas.tbl_detpreventa (
    id_detpreventa serial primary key,
    id_cotizapreventa integer not null,
    id_sucursal integer not null,
    item integer not null,
    cantidad numeric not null,
    precio numeric not null,
    imp_dscto numeric,
    imp_igv numeric,
    imp_total numeric not null,
    descripcion_linea varchar,
    id_producto varchar not null,
    id_unimed integer not null,
    id_listaprecios integer,
    listaprecio integer,
    id_almacen integer not null,
    id_unimedventa integer,
    ancho numeric,
    largo numeric,
    sujeto_percepcion boolean,
    tipo_documento varchar,
    imp_percepcion numeric,
    porcent_percep numeric,
    precio_sinpercepcion numeric,
    modotexto boolean,
    tipo varchar,
    observaciones varchar,
    id_retazo bigint,
    id_estado integer not null
);

-- op 1 inserts a line; another op updates the quote's line with that item number.
create function ventas.isp_detpreventa(p_op integer, p_id_cotizapreventa integer, p_id_sucursal integer,
    p_item integer, p_cantidad numeric, p_precio numeric, p_imp_dscto numeric, p_imp_igv numeric, p_imp_total numeric,
    p_descripcion_linea varchar, p_id_producto varchar, p_id_unimed integer, p_id_listaprecios integer,
    p_listaprecio integer, p_id_almacen integer, p_id_unimedventa integer, p_ancho numeric, p_largo numeric,
    p_sujeto_percepcion boolean, p_tipo_documento varchar, p_imp_percepcion numeric, p_porcent_percep numeric,
    p_precio_sinpercepcion numeric, p_modotexto boolean, p_tipo varchar, p_observaciones varchar, p_id_retazo bigint,
    p_id_estado integer)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into ventas.tbl_detpreventa (id_cotizapreventa, id_sucursal, item, cantidad, precio, imp_dscto, imp_igv,
            imp_total, descripcion_linea, id_producto, id_unimed, id_listaprecios, listaprecio, id_almacen,
            id_unimedventa, ancho, largo, sujeto_percepcion, tipo_documento, imp_percepcion, porcent_percep,
            precio_sinpercepcion, modotexto, tipo, observaciones, id_retazo, id_estado)
        values (p_id_cotizapreventa, p_id_sucursal, p_item, p_cantidad, p_precio, p_imp_dscto, p_imp_igv, p_imp_total,
            p_descripcion_linea, p_id_producto, p_id_unimed, p_id_listaprecios, p_listaprecio, p_id_almacen,
            p_id_unimedventa, p_ancho, p_largo, p_sujeto_percepcion, p_tipo_documento, p_imp_percepcion,
            p_porcent_percep, p_precio_sinpercepcion, p_modotexto, p_tipo, p_observaciones, p_id_retazo, p_id_estado)
        returning id_detpreventa into v_id;
    else
        update ventas.tbl_detpreventa set cantidad = p_cantidad, precio = p_precio, imp_dscto = p_imp_dscto,
            imp_igv = p_imp_igv, imp_total = p_imp_total, descripcion_linea = p_descripcion_linea,
            id_producto = p_id_producto, id_unimed = p_id_unimed, id_listaprecios = p_id_listaprecios,
            listaprecio = p_listaprecio, id_almacen = p_id_almacen, id_unimedventa = p_id_unimedventa,
            ancho = p_ancho, largo = p_largo, sujeto_percepcion = p_sujeto_percepcion,
            tipo_documento = p_tipo_documento, imp_percepcion = p_imp_percepcion, porcent_percep = p_porcent_percep,
            precio_sinpercepcion = p_precio_sinpercepcion, modotexto = p_modotexto, tipo = p_tipo,
            observaciones = p_observaciones, id_retazo = p_id_retazo, id_estado = p_id_estado
        where id_cotizapreventa = p_id_cotizapreventa and id_sucursal = p_id_sucursal and item = p_item
        returning id_detpreventa into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

-- DataValeConsumo
-- A consumption voucher of the staff; id_facturacion is the invoice that settled it, null until then.
create table ventas.tbl_valesconsumo (
    id_valesconsumo serial primary key,
    id_sucursal integer not null,
    nro_vale varchar not null,
    descripcion varchar,
    id_estado integer not null,
    id_facturacion integer
);

create view ventas.v_valesconsumo as select * from ventas.tbl_valesconsumo;

create view ventas.v_vales_creditos as select * from ventas.tbl_valesconsumo;

create view ventas.v_valesconsumo_sinfac as select * from ventas.tbl_valesconsumo where id_facturacion is null;

create view ventas.v_valesconsumofact as select * from ventas.tbl_valesconsumo where id_facturacion is not null;

-- Replies with the voucher's key and its branch.
create function ventas.spiu_tbl_valesconsumo(p_op integer, p_codigo varchar, p_id_sucursal integer,
    p_nro_vale varchar, p_descripcion varchar, p_id_estado integer)
returns varchar[] as $$
declare
    v ventas.tbl_valesconsumo;
begin
    if p_op = 1 then
        insert into ventas.tbl_valesconsumo (id_sucursal, nro_vale, descripcion, id_estado)
        values (p_id_sucursal, p_nro_vale, p_descripcion, p_id_estado)
        returning * into v;
    else
        update ventas.tbl_valesconsumo set id_sucursal = p_id_sucursal, nro_vale = p_nro_vale,
            descripcion = p_descripcion, id_estado = p_id_estado
        where id_valesconsumo = p_codigo::integer
        returning * into strict v;
    end if;
    return array['0', v.id_valesconsumo::varchar, v.id_sucursal::varchar];
end
$$ language plpgsql;

-- The header data that the point of sale changes on a voucher.
create function ventas.isp_actualizadatosvaletpv(p_codigo varchar, p_id_sucursal integer, p_descripcion varchar,
    p_id_estado integer)
returns varchar[] as $$
declare
    v ventas.tbl_valesconsumo;
begin
    update ventas.tbl_valesconsumo set descripcion = p_descripcion, id_estado = p_id_estado
    where id_valesconsumo = p_codigo::integer and id_sucursal = p_id_sucursal
    returning * into strict v;
    return array['0', v.id_valesconsumo::varchar, v.id_sucursal::varchar];
end
$$ language plpgsql;

create function ventas.spi_anulavaleconsumo(p_codigo varchar, p_id_sucursal integer)
returns varchar[] as $$
declare
    v_id integer;
begin
    update ventas.tbl_valesconsumo set id_estado = 2
    where id_valesconsumo = p_codigo::integer and id_sucursal = p_id_sucursal
    returning id_valesconsumo into strict v_id;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

create table ventas.tbl_detvaleconsumo (
    id_detvaleconsumo serial primary key,
    id_vale integer not null,
    id_sucursal integer not null,
    item integer not null,
    id_producto varchar not null,
    cantidad numeric not null,
    lista integer,
    precio numeric not null,
    imp_dscto numeric,
    imp_total numeric not null,
    id_unimed integer not null,
    id_listaprecios integer,
    id_estado integer not null
);

create view ventas.v_detvalesconsumo as select * from ventas.tbl_detvaleconsumo;

-- The lines of the vouchers not yet invoiced: what the staff still owes.
create view ventas.v_detvalesconsumo_saldos as
select d.* from ventas.tbl_detvaleconsumo d
join ventas.tbl_valesconsumo v on v.id_valesconsumo = d.id_vale
where v.id_facturacion is null;

-- Each voucher with its lines, for printing.
create view ventas.v_impvaleconsumo as
select v.*, d.item, d.id_producto, d.cantidad, d.lista, d.precio, d.imp_dscto, d.imp_total, d.id_unimed,
    d.id_listaprecios
from ventas.tbl_valesconsumo v join ventas.tbl_detvaleconsumo d on d.id_vale = v.id_valesconsumo;

-- A line is inserted when its own op is 1 or when it belongs to vouchers being created (p_opvaleconsum 1);
-- otherwise it updates the voucher's line with that item number.
create function ventas.spiu_detvaleconsumo(p_op integer, p_id_vale integer, p_id_sucursal integer, p_item integer,
    p_id_producto varchar, p_cantidad numeric, p_lista integer, p_precio numeric, p_imp_dscto numeric,
    p_imp_total numeric, p_id_unimed integer, p_id_listaprecios integer, p_opvaleconsum integer, p_id_estado integer)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 or p_opvaleconsum = 1 then
        insert into ventas.tbl_detvaleconsumo (id_vale, id_sucursal, item, id_producto, cantidad, lista, precio,
            imp_dscto, imp_total, id_unimed, id_listaprecios, id_estado)
        values (p_id_vale, p_id_sucursal, p_item, p_id_producto, p_cantidad, p_lista, p_precio, p_imp_dscto,
            p_imp_total, p_id_unimed, p_id_listaprecios, p_id_estado)
        returning id_detvaleconsumo into v_id;
    else
        update ventas.tbl_detvaleconsumo set id_producto = p_id_producto, cantidad = p_cantidad, lista = p_lista,
            precio = p_precio, imp_dscto = p_imp_dscto, imp_total = p_imp_total, id_unimed = p_id_unimed,
            id_listaprecios = p_id_listaprecios, id_estado = p_id_estado
        where id_vale = p_id_vale and id_sucursal = p_id_sucursal and item = p_item
        returning id_detvaleconsumo into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;
