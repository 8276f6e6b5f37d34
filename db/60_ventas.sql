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
