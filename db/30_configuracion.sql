-- Schema configuracion.
create schema configuracion;

-- DataConfiguracion
create table configuracion.tbl_config_sistema (
    id_config_sistema serial primary key,
    descripcion varchar not null,
    id_estado integer not null
);

create view configuracion.config_sistema as select * from configuracion.tbl_config_sistema;

create function configuracion.isp_parametros(p_op integer, p_codigo varchar, p_descripcion varchar,
    p_id_estado integer)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into configuracion.tbl_config_sistema (descripcion, id_estado)
        values (p_descripcion, p_id_estado)
        returning id_config_sistema into v_id;
    else
        update configuracion.tbl_config_sistema set descripcion = p_descripcion, id_estado = p_id_estado
        where id_config_sistema = p_codigo::integer
        returning id_config_sistema into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

create table configuracion.tbl_parametro_sucursal (
    id_parametro_sucursal serial primary key,
    descripcion varchar not null,
    id_sucursal integer not null,
    id_estado integer not null
);

create view configuracion.v_parametro_sucursal as select * from configuracion.tbl_parametro_sucursal;

create function configuracion.isp_config_parametros_sucursal(p_op integer, p_codigo varchar, p_descripcion varchar,
    p_id_sucursal integer, p_id_estado integer)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into configuracion.tbl_parametro_sucursal (descripcion, id_sucursal, id_estado)
        values (p_descripcion, p_id_sucursal, p_id_estado)
        returning id_parametro_sucursal into v_id;
    else
        update configuracion.tbl_parametro_sucursal set descripcion = p_descripcion, id_sucursal = p_id_sucursal,
            id_estado = p_id_estado
        where id_parametro_sucursal = p_codigo::integer
        returning id_parametro_sucursal into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;
