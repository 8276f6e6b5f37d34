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

-- DataSector
create table common.tbl_departamento (
    id_departamento serial primary key,
    nombre_largo varchar not null,
    id_pais varchar not null
);

create view common.v_departamento as select * from common.tbl_departamento;

create function common.fn_departamentos(p_op integer, p_id_departamento varchar, p_nombre_largo varchar, p_id_pais varchar)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into common.tbl_departamento (nombre_largo, id_pais)
        values (p_nombre_largo, p_id_pais)
        returning id_departamento into v_id;
    else
        update common.tbl_departamento set nombre_largo = p_nombre_largo, id_pais = p_id_pais
        where id_departamento = p_id_departamento::integer
        returning id_departamento into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

create table common.tbl_provincia (
    id_provincia serial primary key,
    nombre_largo varchar not null,
    id_departamento varchar not null
);

create function common.fn_provincia(p_op integer, p_id_provincia varchar, p_nombre_largo varchar, p_id_departamento varchar)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into common.tbl_provincia (nombre_largo, id_departamento)
        values (p_nombre_largo, p_id_departamento)
        returning id_provincia into v_id;
    else
        update common.tbl_provincia set nombre_largo = p_nombre_largo, id_departamento = p_id_departamento
        where id_provincia = p_id_provincia::integer
        returning id_provincia into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;
