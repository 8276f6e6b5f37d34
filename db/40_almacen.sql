-- Schema almacen: warehouses, products, stock and their movements.
create schema almacen;

create table almacen.tbl_existencias (
    id_almacen integer not null,
    id_producto varchar not null,
    id_unimed integer not null,
    stock numeric not null,
    primary key (id_almacen, id_producto, id_unimed)
);

-- Moves the stock of a product in a warehouse by the row's quantity, less what the row held
-- before (cantidad_old); goods-received notes and credit notes both put their quantities in.
create function almacen.spi_actualizar_existencias(p_op integer, p_id_almacen integer, p_id_producto varchar,
    p_id_unimed integer, p_cantidad numeric, p_cantidad_old numeric)
returns varchar[] as $$
begin
    insert into almacen.tbl_existencias (id_almacen, id_producto, id_unimed, stock)
    values (p_id_almacen, p_id_producto, p_id_unimed, p_cantidad - p_cantidad_old)
    on conflict (id_almacen, id_producto, id_unimed)
    do update set stock = almacen.tbl_existencias.stock + excluded.stock;
    return array['0', p_id_producto];
end
$$ language plpgsql;

-- DListaPrecios
create table almacen.tbl_listaprecios (
    id_listaprecios serial primary key,
    descripcion varchar not null,
    id_empresa integer not null,
    id_estado integer not null
);

create view almacen.v_listaprecios as select * from almacen.tbl_listaprecios;

create function almacen.fn__lista__precios(p_op integer, p_codigo varchar, p_descripcion varchar, p_id_empresa integer, p_id_estado integer)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into almacen.tbl_listaprecios (descripcion, id_empresa, id_estado)
        values (p_descripcion, p_id_empresa, p_id_estado)
        returning id_listaprecios into v_id;
    else
        update almacen.tbl_listaprecios set descripcion = p_descripcion, id_empresa = p_id_empresa, id_estado = p_id_estado
        where id_listaprecios = p_codigo::integer
        returning id_listaprecios into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

create function almacen.fn_lista_precios(p_id_empresa integer)
returns setof almacen.tbl_listaprecios as $$
    select * from almacen.tbl_listaprecios where id_empresa = p_id_empresa;
$$ language sql;

-- DLotes
-- The save sends no expiry date: fecha_vencimiento is set outside it, and a lot is close to expiry
-- when that date falls within the next 30 days.
create table almacen.tbl_lote (
    id_lote serial primary key,
    descripcion varchar not null,
    fecha_vencimiento date,
    id_estado integer not null
);

create view almacen.v_lotes as select * from almacen.tbl_lote;

create view almacen.v_lotes_proximo_vencer as
select * from almacen.tbl_lote where fecha_vencimiento between current_date and current_date + 30;

create function almacen.isp_grabarlotes(p_op integer, p_codigo varchar, p_descripcion varchar, p_id_estado integer)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into almacen.tbl_lote (descripcion, id_estado)
        values (p_descripcion, p_id_estado)
        returning id_lote into v_id;
    else
        update almacen.tbl_lote set descripcion = p_descripcion, id_estado = p_id_estado
        where id_lote = p_codigo::integer
        returning id_lote into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

-- DModeloProducto
create table almacen.tbl_modelo (
    id_modelo serial primary key,
    descripcion varchar not null,
    id_estado integer not null
);

create view almacen.v_modelo as select * from almacen.tbl_modelo;

create function almacen.isp_grabarmodelo(p_op integer, p_codigo varchar, p_descripcion varchar, p_id_estado integer)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into almacen.tbl_modelo (descripcion, id_estado)
        values (p_descripcion, p_id_estado)
        returning id_modelo into v_id;
    else
        update almacen.tbl_modelo set descripcion = p_descripcion, id_estado = p_id_estado
        where id_modelo = p_codigo::integer
        returning id_modelo into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

-- DataAlmacen
create table almacen.tbl_almacen (
    id_almacen serial primary key,
    descripcion varchar not null,
    id_estado integer not null
);

create view almacen.v_almacen as select * from almacen.tbl_almacen;

create function almacen.spiu_almacen(p_op integer, p_codigo varchar, p_descripcion varchar, p_id_estado integer)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into almacen.tbl_almacen (descripcion, id_estado)
        values (p_descripcion, p_id_estado)
        returning id_almacen into v_id;
    else
        update almacen.tbl_almacen set descripcion = p_descripcion, id_estado = p_id_estado
        where id_almacen = p_codigo::integer
        returning id_almacen into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

-- DataColores
create table almacen.tbl_color (
    id_color serial primary key,
    descripcion varchar not null,
    id_estado integer not null
);

create view almacen.v_colores as select * from almacen.tbl_color;

create function almacen.spiu_color(p_op integer, p_codigo varchar, p_descripcion varchar, p_id_estado integer)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into almacen.tbl_color (descripcion, id_estado)
        values (p_descripcion, p_id_estado)
        returning id_color into v_id;
    else
        update almacen.tbl_color set descripcion = p_descripcion, id_estado = p_id_estado
        where id_color = p_codigo::integer
        returning id_color into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

-- DataEnvase
create table almacen.tbl_envase (
    id_envase serial primary key,
    descripcion varchar not null,
    id_estado integer not null
);

create view almacen.v_envase as select * from almacen.tbl_envase;

-- DataFamilia
create table almacen.tbl_familia (
    id_familia serial primary key,
    descripcion varchar not null,
    id_estado integer not null
);

create view almacen.v_familia as select * from almacen.tbl_familia;

create function almacen.spiu_familia(p_op integer, p_codigo varchar, p_descripcion varchar, p_id_estado integer)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into almacen.tbl_familia (descripcion, id_estado)
        values (p_descripcion, p_id_estado)
        returning id_familia into v_id;
    else
        update almacen.tbl_familia set descripcion = p_descripcion, id_estado = p_id_estado
        where id_familia = p_codigo::integer
        returning id_familia into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

create table almacen.tbl_familiamarca (
    id_familiamarca serial primary key,
    id_familia varchar not null,
    id_marca varchar not null,
    id_estado integer not null
);

create view almacen.v_familiamarca as select * from almacen.tbl_familiamarca;

-- Links a family to a brand (p_codigo); the four family and brand saves call it once a grid row.
create function almacen.spi_familiamarca(p_id_familia varchar, p_codigo varchar, p_id_estado integer)
returns varchar[] as $$
    insert into almacen.tbl_familiamarca (id_familia, id_marca, id_estado)
    values (p_id_familia, p_codigo, p_id_estado)
    returning array['0', id_familiamarca::varchar];
$$ language sql;

-- DataFamiliaproducto
create function almacen.spi_familia(p_op integer, p_codigo varchar, p_descripcion varchar, p_id_estado integer)
returns varchar[] as $$
    select almacen.spiu_familia(p_op, p_codigo, p_descripcion, p_id_estado);
$$ language sql;

-- DataGrupo
create table almacen.tbl_grupo (
    id_grupo serial primary key,
    descripcion varchar not null,
    id_estado integer not null
);

create view almacen.v_grupo as select * from almacen.tbl_grupo;

create function almacen.spiu_grupo(p_op integer, p_codigo varchar, p_descripcion varchar, p_id_estado integer)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into almacen.tbl_grupo (descripcion, id_estado)
        values (p_descripcion, p_id_estado)
        returning id_grupo into v_id;
    else
        update almacen.tbl_grupo set descripcion = p_descripcion, id_estado = p_id_estado
        where id_grupo = p_codigo::integer
        returning id_grupo into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

-- DataMarca
create table almacen.tbl_marca (
    id_marca serial primary key,
    descripcion varchar not null,
    id_estado integer not null
);

create view almacen.v_marca as select * from almacen.tbl_marca;

create view almacen.v_marcafamilia as select * from almacen.tbl_familiamarca;

create function almacen.spiu_marca(p_op integer, p_codigo varchar, p_descripcion varchar, p_id_estado integer)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into almacen.tbl_marca (descripcion, id_estado)
        values (p_descripcion, p_id_estado)
        returning id_marca into v_id;
    else
        update almacen.tbl_marca set descripcion = p_descripcion, id_estado = p_id_estado
        where id_marca = p_codigo::integer
        returning id_marca into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

-- Datamarcaproducto
create view almacen.v_marcaproducto as select * from almacen.tbl_marca;

create function almacen.spi_marca(p_op integer, p_codigo varchar, p_descripcion varchar, p_id_estado integer)
returns varchar[] as $$
    select almacen.spiu_marca(p_op, p_codigo, p_descripcion, p_id_estado);
$$ language sql;

-- DataTransportista (ventas.isp__transportista and ventas.v__transportista use this table too)
create table almacen.tbl_transportista (
    id_transportista serial primary key,
    descripcion varchar not null,
    id_estado integer not null
);

create view almacen.v_transportista as select * from almacen.tbl_transportista;

-- DataUnimed
create table almacen.tbl_unidadmedida (
    id_unidadmedida serial primary key,
    descripcion varchar not null,
    id_estado integer not null
);

create view almacen.v_unidadmedida as select * from almacen.tbl_unidadmedida;

create view almacen.v_unidad as select * from almacen.tbl_unidadmedida;

create function almacen.spiu_unidadmedida(p_op integer, p_codigo varchar, p_descripcion varchar, p_id_estado integer)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into almacen.tbl_unidadmedida (descripcion, id_estado)
        values (p_descripcion, p_id_estado)
        returning id_unidadmedida into v_id;
    else
        update almacen.tbl_unidadmedida set descripcion = p_descripcion, id_estado = p_id_estado
        where id_unidadmedida = p_codigo::integer
        returning id_unidadmedida into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

create table almacen.tbl_unidadproducto (
    id_unidadproducto serial primary key,
    id_producto varchar not null,
    id_unidadmedida integer not null
);

create view almacen.v_unidadproducto as select * from almacen.tbl_unidadproducto;

create view almacen.v_unidaddetproducto as
select * from almacen.tbl_unidadproducto join almacen.tbl_unidadmedida using (id_unidadmedida);
