-- Schema common: shared records (states, currencies, document types, branches...) and the audit.
create schema common;

create table common.tbl_auditoria (
    id_auditoria serial primary key,
    codigo varchar,
    cadena_sql varchar,
    id_usuario varchar,
    fecha timestamp not null default now()
);

create function common.spi_auditoria(p_codigo varchar, p_cadena_sql varchar, p_id_usuario varchar)
returns varchar[] as $$
declare
    v_id integer;
begin
    insert into common.tbl_auditoria (codigo, cadena_sql, id_usuario)
    values (p_codigo, p_cadena_sql, p_id_usuario)
    returning id_auditoria into v_id;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

create table common.tbl_moneda (
    id_moneda serial primary key,
    descripcion varchar not null,
    id_estado integer not null
);

create view common.v_moneda as select * from common.tbl_moneda;

create function common.spiu_moneda(p_op integer, p_codigo varchar, p_descripcion varchar, p_id_estado integer)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into common.tbl_moneda (descripcion, id_estado)
        values (p_descripcion, p_id_estado)
        returning id_moneda into v_id;
    else
        update common.tbl_moneda set descripcion = p_descripcion, id_estado = p_id_estado
        where id_moneda = p_codigo::integer
        returning id_moneda into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

create table common.tbl_telefono (
    id_telefono serial primary key,
    id_persona varchar,
    id_tipotelefono integer,
    nro_telefono varchar not null,
    id_direccion bigint,
    predeterminado boolean,
    id_estado integer not null
);

create view common.v_telefono as select * from common.tbl_telefono;

-- DataSolicitudCredito
create function common.spi_telefono(p_op integer, p_id_telefono integer, p_id_persona varchar,
    p_id_tipotelefono integer, p_nro_telefono varchar, p_id_direccion bigint, p_predeterminado boolean,
    p_id_estado integer)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into common.tbl_telefono (id_persona, id_tipotelefono, nro_telefono, id_direccion, predeterminado,
            id_estado)
        values (p_id_persona, p_id_tipotelefono, p_nro_telefono, p_id_direccion, p_predeterminado, p_id_estado)
        returning id_telefono into v_id;
    else
        update common.tbl_telefono set id_persona = p_id_persona, id_tipotelefono = p_id_tipotelefono,
            nro_telefono = p_nro_telefono, id_direccion = p_id_direccion, predeterminado = p_predeterminado,
            id_estado = p_id_estado
        where id_telefono = p_id_telefono
        returning id_telefono into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;
