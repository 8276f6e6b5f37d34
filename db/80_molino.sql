-- Schema molino.
create schema molino;

-- DataHabilitacion
create table molino.tbl_habilitacion (
    id_habilitacion serial primary key,
    descripcion varchar,
    imp_habilitacion numeric not null,
    id_sucursal integer not null,
    id_estado integer not null,
    id_usuario varchar
);

create view molino.v_habilitacion as select * from molino.tbl_habilitacion;

create function molino.spi_habilitacion(p_op integer, p_codigo varchar, p_descripcion varchar,
    p_imp_habilitacion numeric, p_id_sucursal integer, p_id_estado integer, p_id_usuario varchar)
returns varchar[] as $$
declare
    v molino.tbl_habilitacion;
begin
    if p_op = 1 then
        insert into molino.tbl_habilitacion (descripcion, imp_habilitacion, id_sucursal, id_estado, id_usuario)
        values (p_descripcion, p_imp_habilitacion, p_id_sucursal, p_id_estado, p_id_usuario)
        returning * into v;
    else
        update molino.tbl_habilitacion set descripcion = p_descripcion, imp_habilitacion = p_imp_habilitacion,
            id_sucursal = p_id_sucursal, id_estado = p_id_estado, id_usuario = p_id_usuario
        where id_habilitacion = p_codigo::integer
        returning * into strict v;
    end if;
    return array['0', v.id_habilitacion::varchar, v.id_sucursal::varchar];
end
$$ language plpgsql;

-- The credit that backs a habilitacion.
create table molino.tbl_hbtcredito (
    id_hbtcredito serial primary key,
    id_habilitacion integer not null,
    id_sucursal integer not null,
    id_credito integer not null,
    id_sucursalcredito integer not null,
    fec_habilitacion varchar,
    imp_habilitacion numeric,
    id_estado integer not null,
    id_usuario varchar
);

-- op 1 inserts the habilitacion's credit link; another op updates it.
create function molino.isp_hbtcredito(p_op integer, p_id_habilitacion integer, p_id_sucursal integer,
    p_id_credito integer, p_id_sucursalcredito integer, p_fec_habilitacion varchar, p_imp_habilitacion numeric,
    p_id_estado integer, p_id_usuario varchar)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into molino.tbl_hbtcredito (id_habilitacion, id_sucursal, id_credito, id_sucursalcredito,
            fec_habilitacion, imp_habilitacion, id_estado, id_usuario)
        values (p_id_habilitacion, p_id_sucursal, p_id_credito, p_id_sucursalcredito, p_fec_habilitacion,
            p_imp_habilitacion, p_id_estado, p_id_usuario)
        returning id_hbtcredito into v_id;
    else
        update molino.tbl_hbtcredito set id_credito = p_id_credito, id_sucursalcredito = p_id_sucursalcredito,
            fec_habilitacion = p_fec_habilitacion, imp_habilitacion = p_imp_habilitacion, id_estado = p_id_estado,
            id_usuario = p_id_usuario
        where id_habilitacion = p_id_habilitacion and id_sucursal = p_id_sucursal
        returning id_hbtcredito into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

-- DataInfochacra
create table molino.tbl_infochacra (
    id_infochacra serial primary key,
    descripcion varchar not null,
    id_sucursal integer not null,
    id_estado integer not null
);

create view molino.v_infochacra as select * from molino.tbl_infochacra;

create function molino.spi_infochacra(p_op integer, p_codigo varchar, p_descripcion varchar, p_id_sucursal integer,
    p_id_estado integer)
returns varchar[] as $$
declare
    v molino.tbl_infochacra;
begin
    if p_op = 1 then
        insert into molino.tbl_infochacra (descripcion, id_sucursal, id_estado)
        values (p_descripcion, p_id_sucursal, p_id_estado)
        returning * into v;
    else
        update molino.tbl_infochacra set descripcion = p_descripcion, id_sucursal = p_id_sucursal,
            id_estado = p_id_estado
        where id_infochacra = p_codigo::integer
        returning * into strict v;
    end if;
    return array['0', v.id_infochacra::varchar, v.id_sucursal::varchar];
end
$$ language plpgsql;

create table molino.tbl_campana (
    id_campana serial primary key,
    descripcion varchar not null,
    id_estado integer not null
);

create view molino.v_campana as select * from molino.tbl_campana;

create table molino.tbl_tipocosecha (
    id_tipocosecha serial primary key,
    descripcion varchar not null,
    id_estado integer not null
);

create view molino.v_tipocosecha as select * from molino.tbl_tipocosecha;

create table molino.tbl_tiposiembra (
    id_tiposiembra serial primary key,
    descripcion varchar not null,
    id_estado integer not null
);

create view molino.v_tiposiembra as select * from molino.tbl_tiposiembra;
