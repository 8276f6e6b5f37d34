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
