-- Schema seguridad.
create schema seguridad;

-- DataSeguridad
create table seguridad.tbl_usuario (
    id_usuario serial primary key,
    usuario varchar not null unique,
    clave varchar not null,
    descripcion varchar,
    id_persona varchar,
    id_estado integer not null
);

create view seguridad.v_usuario as select * from seguridad.tbl_usuario;

create view seguridad.v_perfiluser as select * from seguridad.tbl_usuario;

create view seguridad.v_usuario_colaborador as
select u.*, c.id_colaborador
from seguridad.tbl_usuario u join planillas.tbl_colaborador c on c.id_persona = u.id_persona;

create function seguridad.spi_grabarusuarios(p_op integer, p_codigo varchar, p_usuario varchar, p_clave varchar,
    p_descripcion varchar, p_id_persona varchar, p_id_estado integer)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into seguridad.tbl_usuario (usuario, clave, descripcion, id_persona, id_estado)
        values (p_usuario, p_clave, p_descripcion, p_id_persona, p_id_estado)
        returning id_usuario into v_id;
    else
        update seguridad.tbl_usuario set usuario = p_usuario, clave = p_clave, descripcion = p_descripcion,
            id_persona = p_id_persona, id_estado = p_id_estado
        where id_usuario = p_codigo::integer
        returning id_usuario into strict v_id;
    end if;
    return array['0', v_id::varchar, p_id_persona];
end
$$ language plpgsql;

-- The user's id and person where the name and password match a saved user; no array (NULL) where none does.
create function seguridad.sp_validausuario(p_usuario varchar, p_clave varchar)
returns varchar[] as $$
    select array['0', id_usuario::varchar, id_persona] from seguridad.tbl_usuario
    where usuario = p_usuario and clave = p_clave;
$$ language sql;

create table seguridad.tbl_item (
    id_item serial primary key,
    descripcion varchar not null,
    id_estado integer not null
);

create view seguridad.v_item as select * from seguridad.tbl_item;

create table seguridad.tbl_menu (
    id_menu serial primary key,
    descripcion varchar not null,
    id_estado integer not null
);

create view seguridad.lista_menus as select * from seguridad.tbl_menu;

create table seguridad.tbl_proceso (
    id_proceso serial primary key,
    descripcion varchar not null,
    id_estado integer not null
);

-- A user's roles: the menu items it may open, and whether they show on its toolbar.
create table seguridad.tbl_rol (
    id_usuario varchar not null,
    item integer not null,
    estado boolean not null,
    toolbar boolean,
    primary key (id_usuario, item)
);

create view seguridad.v_listar_roles as select * from seguridad.tbl_rol;

-- One role per item id of the comma list; the items the user already has stay as they are.
create function seguridad.spi_asignarroles(p_id_usuario varchar, p_items varchar)
returns varchar[] as $$
    insert into seguridad.tbl_rol (id_usuario, item, estado)
    select p_id_usuario, unnest(string_to_array(p_items, ','))::integer, true
    on conflict do nothing;
    select array['0', p_id_usuario];
$$ language sql;

create function seguridad.spi_asignarroles(p_op integer, p_item integer, p_estado boolean, p_id_usuario varchar)
returns varchar[] as $$
declare
    v_item integer;
begin
    if p_op = 1 then
        insert into seguridad.tbl_rol (id_usuario, item, estado)
        values (p_id_usuario, p_item, p_estado)
        returning item into v_item;
    else
        update seguridad.tbl_rol set estado = p_estado
        where id_usuario = p_id_usuario and item = p_item
        returning item into strict v_item;
    end if;
    return array['0', v_item::varchar];
end
$$ language plpgsql;

create function seguridad.usp_asignatoolbar(p_item integer, p_toolbar boolean, p_id_usuario varchar)
returns varchar[] as $$
declare
    v_item integer;
begin
    update seguridad.tbl_rol set toolbar = p_toolbar
    where id_usuario = p_id_usuario and item = p_item
    returning item into strict v_item;
    return array['0', v_item::varchar];
end
$$ language plpgsql;

create table seguridad.tbl_usuariocaja (
    id_usuariocaja serial primary key,
    id_caja integer not null,
    predeterminado boolean,
    observaciones varchar,
    id_estado integer not null,
    id_usuario varchar not null
);

create view seguridad.v_usuariocaja as select * from seguridad.tbl_usuariocaja;

create function seguridad.spi_usuariocaja(p_op integer, p_id_usscaja integer, p_id_caja integer,
    p_predeterminado boolean, p_observaciones varchar, p_id_estado integer, p_id_usuario varchar)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into seguridad.tbl_usuariocaja (id_caja, predeterminado, observaciones, id_estado, id_usuario)
        values (p_id_caja, p_predeterminado, p_observaciones, p_id_estado, p_id_usuario)
        returning id_usuariocaja into v_id;
    else
        update seguridad.tbl_usuariocaja set id_caja = p_id_caja, predeterminado = p_predeterminado,
            observaciones = p_observaciones, id_estado = p_id_estado, id_usuario = p_id_usuario
        where id_usuariocaja = p_id_usscaja
        returning id_usuariocaja into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

-- A warehouse given to a user (id_usuario) by another (id_usuario_); known by the pair warehouse, user.
create table seguridad.tbl_usuarioalmacen (
    id_usuarioalmacen serial primary key,
    id_almacen integer not null,
    fecha varchar,
    predeterminado boolean,
    observaciones varchar,
    id_estado integer not null,
    id_usuario varchar not null,
    id_usuario_ varchar
);

create view seguridad.v_usuarioalmacen as select * from seguridad.tbl_usuarioalmacen;

create function seguridad.isp_almacenusuario(p_op integer, p_id_almacen integer, p_fecha varchar,
    p_predeterminado boolean, p_observaciones varchar, p_id_estado integer, p_id_usuario varchar,
    p_id_usuario_ varchar)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into seguridad.tbl_usuarioalmacen (id_almacen, fecha, predeterminado, observaciones, id_estado,
            id_usuario, id_usuario_)
        values (p_id_almacen, p_fecha, p_predeterminado, p_observaciones, p_id_estado, p_id_usuario, p_id_usuario_)
        returning id_usuarioalmacen into v_id;
    else
        update seguridad.tbl_usuarioalmacen set fecha = p_fecha, predeterminado = p_predeterminado,
            observaciones = p_observaciones, id_estado = p_id_estado, id_usuario_ = p_id_usuario_
        where id_almacen = p_id_almacen and id_usuario = p_id_usuario
        returning id_usuarioalmacen into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

create function seguridad.isp_deleteusseralmacen(p_id_almacen integer, p_id_usuario varchar)
returns varchar[] as $$
    delete from seguridad.tbl_usuarioalmacen where id_almacen = p_id_almacen and id_usuario = p_id_usuario;
    select array['0', p_id_almacen::varchar];
$$ language sql;

create table seguridad.tbl_usuariosucursal (
    id_usuariosucursal bigserial primary key,
    id_tienda integer not null,
    observaciones varchar,
    id_estado integer not null,
    id_usuario varchar not null
);

create view seguridad.v_usuariosucursal as select * from seguridad.tbl_usuariosucursal;

create function seguridad.isp_usuariosucursal(p_op integer, p_id_usscusucursal bigint, p_id_tienda integer,
    p_observaciones varchar, p_id_estado integer, p_id_usuario varchar)
returns varchar[] as $$
declare
    v_id bigint;
begin
    if p_op = 1 then
        insert into seguridad.tbl_usuariosucursal (id_tienda, observaciones, id_estado, id_usuario)
        values (p_id_tienda, p_observaciones, p_id_estado, p_id_usuario)
        returning id_usuariosucursal into v_id;
    else
        update seguridad.tbl_usuariosucursal set id_tienda = p_id_tienda, observaciones = p_observaciones,
            id_estado = p_id_estado, id_usuario = p_id_usuario
        where id_usuariosucursal = p_id_usscusucursal
        returning id_usuariosucursal into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

create function seguridad.isp_quitarsucursal(p_id_sucursal integer, p_id_usuario varchar)
returns varchar[] as $$
    delete from seguridad.tbl_usuariosucursal where id_tienda = p_id_sucursal and id_usuario = p_id_usuario;
    select array['0', p_id_sucursal::varchar];
$$ language sql;

-- A series of a document (a series configuration) given to a user (id_usuario) by another (usuario);
-- known by the pair series configuration, user.
create table seguridad.tbl__documento__usuario (
    id__documento__usuario serial primary key,
    id_configserie integer not null,
    id_comprobante integer,
    id_proceso integer,
    serie varchar,
    id_sucursal integer,
    predeterminado boolean,
    observaciones varchar,
    id_estado integer not null,
    id_usuario varchar not null,
    usuario varchar
);

create view seguridad.v__documento__usuario as select * from seguridad.tbl__documento__usuario;

create view seguridad.v__comprobantes__usuario as select * from seguridad.tbl__documento__usuario;

create function seguridad.isp__documentos__usuario(p_op integer, p_id_configserie integer, p_id_comprobante integer,
    p_id_proceso integer, p_serie varchar, p_id_sucursal integer, p_predeterminado boolean, p_observaciones varchar,
    p_id_estado integer, p_id_usuario varchar, p_usuario varchar)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into seguridad.tbl__documento__usuario (id_configserie, id_comprobante, id_proceso, serie,
            id_sucursal, predeterminado, observaciones, id_estado, id_usuario, usuario)
        values (p_id_configserie, p_id_comprobante, p_id_proceso, p_serie, p_id_sucursal, p_predeterminado,
            p_observaciones, p_id_estado, p_id_usuario, p_usuario)
        returning id__documento__usuario into v_id;
    else
        update seguridad.tbl__documento__usuario set id_comprobante = p_id_comprobante, id_proceso = p_id_proceso,
            serie = p_serie, id_sucursal = p_id_sucursal, predeterminado = p_predeterminado,
            observaciones = p_observaciones, id_estado = p_id_estado, usuario = p_usuario
        where id_configserie = p_id_configserie and id_usuario = p_id_usuario
        returning id__documento__usuario into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;
