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

-- DConversionUnidades
create table almacen.tbl_conversion (
    id_conversion serial primary key,
    descripcion varchar not null,
    id_estado integer not null,
    id_usuario varchar
);

create view almacen.list__unidades__convertidas as select * from almacen.tbl_conversion;

create function almacen.isp_converunits(p_op integer, p_codigo varchar, p_descripcion varchar, p_id_estado integer)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into almacen.tbl_conversion (descripcion, id_estado)
        values (p_descripcion, p_id_estado)
        returning id_conversion into v_id;
    else
        update almacen.tbl_conversion set descripcion = p_descripcion, id_estado = p_id_estado
        where id_conversion = p_codigo::integer
        returning id_conversion into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

create function almacen.isp__anular__conversion(p_codigo varchar, p_id_usuario varchar)
returns varchar[] as $$
declare
    v_id integer;
begin
    update almacen.tbl_conversion set id_estado = 2, id_usuario = p_id_usuario
    where id_conversion = p_codigo::integer
    returning id_conversion into strict v_id;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

-- DImportarProducto
create table almacen.tbl_importarproducto (
    id_importarproducto serial primary key,
    idproducto varchar not null,
    producto varchar not null,
    idgrupo varchar not null,
    grupo varchar not null,
    idfamilia varchar not null,
    familia varchar not null,
    idmarca varchar not null,
    marca varchar not null,
    idcolor integer not null,
    color varchar not null,
    idmodelo bigint not null,
    nommodelo varchar not null,
    idunidad integer not null,
    unidad varchar not null,
    val_unidad integer not null,
    idinventario integer not null,
    idalmacen integer not null,
    stock numeric not null,
    costo numeric not null,
    p1 numeric not null,
    p2 numeric not null,
    p3 numeric not null,
    p4 numeric not null,
    p5 numeric not null,
    ppuu numeric not null,
    codigo varchar not null
);

create function almacen.fn_importar_products(p_idproducto varchar, p_producto varchar, p_idgrupo varchar,
    p_grupo varchar, p_idfamilia varchar, p_familia varchar, p_idmarca varchar, p_marca varchar, p_idcolor integer,
    p_color varchar, p_idmodelo bigint, p_nommodelo varchar, p_idunidad integer, p_unidad varchar,
    p_val_unidad integer, p_idinventario integer, p_idalmacen integer, p_stock numeric, p_costo numeric,
    p_p1 numeric, p_p2 numeric, p_p3 numeric, p_p4 numeric, p_p5 numeric, p_ppuu numeric, p_codigo varchar)
returns varchar[] as $$
    insert into almacen.tbl_importarproducto (idproducto, producto, idgrupo, grupo, idfamilia, familia, idmarca,
        marca, idcolor, color, idmodelo, nommodelo, idunidad, unidad, val_unidad, idinventario, idalmacen, stock,
        costo, p1, p2, p3, p4, p5, ppuu, codigo)
    values (p_idproducto, p_producto, p_idgrupo, p_grupo, p_idfamilia, p_familia, p_idmarca, p_marca, p_idcolor,
        p_color, p_idmodelo, p_nommodelo, p_idunidad, p_unidad, p_val_unidad, p_idinventario, p_idalmacen, p_stock,
        p_costo, p_p1, p_p2, p_p3, p_p4, p_p5, p_ppuu, p_codigo)
    returning array['0', id_importarproducto::varchar];
$$ language sql;

-- DKitProducto
-- A kit's header holds the number of the warehouse movement that its lines belong to.
create table almacen.tbl_kit (
    id__kit bigserial primary key,
    descripcion varchar not null,
    id_almacen integer,
    id_sucursal integer,
    id_estado integer not null,
    id_usuario varchar,
    id__movimiento bigserial
);

create function almacen.isp_cabkit(p_op integer, p_codigo varchar, p_descripcion varchar, p_id_almacen integer,
    p_id_sucursal integer, p_id_estado integer, p_id_usuario varchar)
returns varchar[] as $$
declare
    v almacen.tbl_kit;
begin
    if p_op = 1 then
        insert into almacen.tbl_kit (descripcion, id_almacen, id_sucursal, id_estado, id_usuario)
        values (p_descripcion, p_id_almacen, p_id_sucursal, p_id_estado, p_id_usuario)
        returning * into v;
    else
        update almacen.tbl_kit set descripcion = p_descripcion, id_almacen = p_id_almacen,
            id_sucursal = p_id_sucursal, id_estado = p_id_estado, id_usuario = p_id_usuario
        where id__kit = p_codigo::bigint
        returning * into strict v;
    end if;
    return array['0', v.id__kit::varchar, v.id_sucursal::varchar, v.id__movimiento::varchar];
end
$$ language plpgsql;

create table almacen.tbl_detalle_kit (
    id__detalle serial primary key,
    id__kit bigint not null,
    item integer not null,
    cantidad numeric not null,
    precio numeric not null,
    imp_total numeric not null,
    id_producto varchar not null,
    id_unidadventa integer not null,
    id_sucursal integer not null,
    id__movimiento bigint not null,
    descripcion_linea varchar not null,
    id_almacen integer,
    id_estado integer not null,
    id_usuario varchar
);

create function almacen.isp__detalle__kit(p_op integer, p_id__detalle integer, p_id__kit bigint, p_item integer,
    p_cantidad numeric, p_precio numeric, p_imp_total numeric, p_id_producto varchar, p_id_unidadventa integer,
    p_id_sucursal integer, p_id__movimiento bigint, p_descripcion_linea varchar, p_id_almacen integer,
    p_id_estado integer, p_id_usuario varchar)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into almacen.tbl_detalle_kit (id__kit, item, cantidad, precio, imp_total, id_producto, id_unidadventa,
            id_sucursal, id__movimiento, descripcion_linea, id_almacen, id_estado, id_usuario)
        values (p_id__kit, p_item, p_cantidad, p_precio, p_imp_total, p_id_producto, p_id_unidadventa,
            p_id_sucursal, p_id__movimiento, p_descripcion_linea, p_id_almacen, p_id_estado, p_id_usuario)
        returning id__detalle into v_id;
    else
        update almacen.tbl_detalle_kit set id__kit = p_id__kit, item = p_item, cantidad = p_cantidad,
            precio = p_precio, imp_total = p_imp_total, id_producto = p_id_producto,
            id_unidadventa = p_id_unidadventa, id_sucursal = p_id_sucursal, id__movimiento = p_id__movimiento,
            descripcion_linea = p_descripcion_linea, id_almacen = p_id_almacen, id_estado = p_id_estado,
            id_usuario = p_id_usuario
        where id__detalle = p_id__detalle
        returning id__detalle into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

-- DNotaIngreso
create table almacen.tbl_notaingreso (
    id_notaingreso bigserial primary key,
    descripcion varchar,
    id_almacen integer not null,
    id_sucursal integer,
    id_estado integer not null,
    id_usuario varchar
);

create view almacen.v_notaingreso as select * from almacen.tbl_notaingreso;

create function almacen.isp_notaingalmacen(p_op integer, p_codigo varchar, p_descripcion varchar,
    p_id_almacen integer, p_id_sucursal integer, p_id_estado integer, p_id_usuario varchar)
returns varchar[] as $$
declare
    v_id bigint;
begin
    if p_op = 1 then
        insert into almacen.tbl_notaingreso (descripcion, id_almacen, id_sucursal, id_estado, id_usuario)
        values (p_descripcion, p_id_almacen, p_id_sucursal, p_id_estado, p_id_usuario)
        returning id_notaingreso into v_id;
    else
        update almacen.tbl_notaingreso set descripcion = p_descripcion, id_almacen = p_id_almacen,
            id_sucursal = p_id_sucursal, id_estado = p_id_estado, id_usuario = p_id_usuario
        where id_notaingreso = p_codigo::bigint
        returning id_notaingreso into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

-- Cancels a note and, the first time, takes out of stock what its lines put in.
create function almacen.isp_anularnotaingreso(p_codigo varchar, p_id_usuario varchar)
returns varchar[] as $$
declare
    v_id bigint;
    v_estado integer;
begin
    select id_estado into strict v_estado from almacen.tbl_notaingreso
    where id_notaingreso = p_codigo::bigint for update;
    update almacen.tbl_notaingreso set id_estado = 2, id_usuario = p_id_usuario
    where id_notaingreso = p_codigo::bigint
    returning id_notaingreso into strict v_id;
    if v_estado <> 2 then
        perform almacen.spi_actualizar_existencias(1, id_almacen, id_producto, id_unidadkardex, 0, cantidad)
        from almacen.tbl_detnotaingreso where id_movimientomov = v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

-- A line of a note is known by its note and its item number.
create table almacen.tbl_detnotaingreso (
    id_detnotaingreso serial primary key,
    id_movimientomov bigint not null,
    item integer not null,
    cantidad numeric not null,
    costo_unitario numeric not null,
    imp_total numeric not null,
    imp_dscto numeric not null,
    imp_igv numeric not null,
    porcent_igv numeric not null,
    porcent_dcsto numeric not null,
    observaciones varchar not null,
    listaprecio integer not null,
    lote varchar not null,
    peso numeric not null,
    descripcion_linea varchar not null,
    modo_texto boolean not null,
    id_producto varchar not null,
    id_unidadkardex integer not null,
    id_unidadingreso integer not null,
    id_inventario integer not null,
    id_almacen integer,
    valor_venta numeric not null,
    imp_bruto numeric not null,
    id_estado integer not null,
    id_usuario varchar
);

create view almacen.v_detnotaingreso as select * from almacen.tbl_detnotaingreso;

create function almacen.isp_detnotaingresoalm(p_op integer, p_id_movimientomov bigint, p_item integer,
    p_cantidad numeric, p_costo_unitario numeric, p_imp_total numeric, p_imp_dscto numeric, p_imp_igv numeric,
    p_porcent_igv numeric, p_porcent_dcsto numeric, p_observaciones varchar, p_listaprecio integer, p_lote varchar,
    p_peso numeric, p_descripcion_linea varchar, p_modo_texto boolean, p_id_producto varchar,
    p_id_unidadkardex integer, p_id_unidadingreso integer, p_id_inventario integer, p_id_almacen integer,
    p_valor_venta numeric, p_imp_bruto numeric, p_id_estado integer, p_id_usuario varchar)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into almacen.tbl_detnotaingreso (id_movimientomov, item, cantidad, costo_unitario, imp_total,
            imp_dscto, imp_igv, porcent_igv, porcent_dcsto, observaciones, listaprecio, lote, peso,
            descripcion_linea, modo_texto, id_producto, id_unidadkardex, id_unidadingreso, id_inventario,
            id_almacen, valor_venta, imp_bruto, id_estado, id_usuario)
        values (p_id_movimientomov, p_item, p_cantidad, p_costo_unitario, p_imp_total, p_imp_dscto, p_imp_igv,
            p_porcent_igv, p_porcent_dcsto, p_observaciones, p_listaprecio, p_lote, p_peso, p_descripcion_linea,
            p_modo_texto, p_id_producto, p_id_unidadkardex, p_id_unidadingreso, p_id_inventario, p_id_almacen,
            p_valor_venta, p_imp_bruto, p_id_estado, p_id_usuario)
        returning id_detnotaingreso into v_id;
    else
        update almacen.tbl_detnotaingreso set cantidad = p_cantidad, costo_unitario = p_costo_unitario,
            imp_total = p_imp_total, imp_dscto = p_imp_dscto, imp_igv = p_imp_igv, porcent_igv = p_porcent_igv,
            porcent_dcsto = p_porcent_dcsto, observaciones = p_observaciones, listaprecio = p_listaprecio,
            lote = p_lote, peso = p_peso, descripcion_linea = p_descripcion_linea, modo_texto = p_modo_texto,
            id_producto = p_id_producto, id_unidadkardex = p_id_unidadkardex, id_unidadingreso = p_id_unidadingreso,
            id_inventario = p_id_inventario, id_almacen = p_id_almacen, valor_venta = p_valor_venta,
            imp_bruto = p_imp_bruto, id_estado = p_id_estado, id_usuario = p_id_usuario
        where id_movimientomov = p_id_movimientomov and item = p_item
        returning id_detnotaingreso into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

create table almacen.tbl_notaingreso_refcompra (
    id_notaingreso_refcompra serial primary key,
    id_notaingreso bigint not null,
    id_compra bigint not null
);

create view almacen.v_notaingreso_refcompra as select * from almacen.tbl_notaingreso_refcompra;

create table almacen.tbl_notasalidadet (
    id_notasalidadet serial primary key,
    id_notasalida bigint not null,
    item integer not null,
    id_producto varchar not null,
    cantidad numeric not null
);

create view almacen.v_notasalidadet as select * from almacen.tbl_notasalidadet;

create table almacen.tbl_ingresoproductosterminados (
    id_ingresoproductosterminados serial primary key,
    anio integer not null,
    id_sucursal integer not null,
    id_producto varchar not null,
    cantidad numeric not null
);

create function almacen.fn_list_ingresoproductosterminadosproduccion(p_anio integer, p_id_sucursal integer)
returns setof almacen.tbl_ingresoproductosterminados as $$
    select * from almacen.tbl_ingresoproductosterminados where anio = p_anio and id_sucursal = p_id_sucursal;
$$ language sql;

-- A serial number, and each time a warehouse movement takes it in or out.
create table almacen.tbl_serie_producto (
    id_serie bigserial primary key,
    nro_serie varchar not null,
    nro_chasis varchar not null,
    anio_faricacion integer not null,
    anio_modelo integer not null,
    id_almacen integer not null,
    id_producto varchar not null,
    id_unidadventa integer not null,
    id_estado integer not null
);

create table almacen.tbl_serie_movalmacen (
    id_serie_movalmacen bigserial primary key,
    id_serie bigint not null,
    op_movimiento integer not null,
    id_movimientoserie bigint not null,
    item integer not null,
    observaciones varchar not null,
    id_sucursal integer,
    id_usuario varchar
);

create view almacen.v_serie_movalmacen as select * from almacen.tbl_serie_movalmacen;

create function almacen.isp_grabarseries(p_op integer, p_id_serie bigint, p_op_movimiento integer,
    p_nro_serie varchar, p_nro_chasis varchar, p_anio_faricacion integer, p_anio_modelo integer,
    p_id_almacen integer, p_id_producto varchar, p_id_unidadventa integer, p_observaciones varchar,
    p_id_sucursal integer, p_id_movimientoserie bigint, p_item integer, p_id_estado integer, p_id_usuario varchar)
returns varchar[] as $$
declare
    v_id bigint;
begin
    if p_op = 1 then
        insert into almacen.tbl_serie_producto (nro_serie, nro_chasis, anio_faricacion, anio_modelo, id_almacen,
            id_producto, id_unidadventa, id_estado)
        values (p_nro_serie, p_nro_chasis, p_anio_faricacion, p_anio_modelo, p_id_almacen, p_id_producto,
            p_id_unidadventa, p_id_estado)
        returning id_serie into v_id;
    else
        update almacen.tbl_serie_producto set nro_serie = p_nro_serie, nro_chasis = p_nro_chasis,
            anio_faricacion = p_anio_faricacion, anio_modelo = p_anio_modelo, id_almacen = p_id_almacen,
            id_producto = p_id_producto, id_unidadventa = p_id_unidadventa, id_estado = p_id_estado
        where id_serie = p_id_serie
        returning id_serie into strict v_id;
    end if;
    insert into almacen.tbl_serie_movalmacen (id_serie, op_movimiento, id_movimientoserie, item, observaciones,
        id_sucursal, id_usuario)
    values (v_id, p_op_movimiento, p_id_movimientoserie, p_item, p_observaciones, p_id_sucursal, p_id_usuario);
    return array['0', v_id::varchar];
end
$$ language plpgsql;

-- DSerieProducto
create view almacen.v_serie_producto as select * from almacen.tbl_serie_producto;

create view almacen.v_serie_producto_movimientos as
select * from almacen.tbl_serie_producto join almacen.tbl_serie_movalmacen using (id_serie);

create function almacen.fn_series_movimiento()
returns setof almacen.v_serie_producto_movimientos as $$
    select * from almacen.v_serie_producto_movimientos;
$$ language sql;

create function almacen.fn_actualiza_serie_producto(p_id_serie bigint, p_id_almacen integer, p_id_estado integer,
    p_nro_serie varchar)
returns varchar[] as $$
declare
    v_id bigint;
begin
    update almacen.tbl_serie_producto set id_almacen = p_id_almacen, id_estado = p_id_estado, nro_serie = p_nro_serie
    where id_serie = p_id_serie
    returning id_serie into strict v_id;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

create function almacen.fn_elminar_serie_producto(p_id_serie bigint)
returns varchar[] as $$
declare
    v_id bigint;
begin
    update almacen.tbl_serie_producto set id_estado = 2 where id_serie = p_id_serie
    returning id_serie into strict v_id;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

-- DataRetazos
create table almacen.tbl_retazo (
    id_retazo bigserial primary key,
    id_producto varchar not null,
    id_unidadventa integer not null,
    id_almacen integer,
    alto numeric not null,
    ancho numeric not null,
    area numeric not null,
    stock numeric not null,
    id_estado integer not null,
    id_usuario varchar
);

create view almacen.v_retazos as select * from almacen.tbl_retazo;

create function almacen.fn_grabarretazos(p_op integer, p_id_retazo bigint, p_id_producto varchar,
    p_id_unidadventa integer, p_id_almacen integer, p_alto numeric, p_ancho numeric, p_area numeric,
    p_stock numeric, p_id_estado integer, p_id_usuario varchar)
returns varchar[] as $$
declare
    v_id bigint;
begin
    if p_op = 1 then
        insert into almacen.tbl_retazo (id_producto, id_unidadventa, id_almacen, alto, ancho, area, stock,
            id_estado, id_usuario)
        values (p_id_producto, p_id_unidadventa, p_id_almacen, p_alto, p_ancho, p_area, p_stock, p_id_estado,
            p_id_usuario)
        returning id_retazo into v_id;
    else
        update almacen.tbl_retazo set id_producto = p_id_producto, id_unidadventa = p_id_unidadventa,
            id_almacen = p_id_almacen, alto = p_alto, ancho = p_ancho, area = p_area, stock = p_stock,
            id_estado = p_id_estado, id_usuario = p_id_usuario
        where id_retazo = p_id_retazo
        returning id_retazo into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

-- DataNotaCredito, DataNotaDebito
-- A serial number sold on a sales document (here a credit or debit note).
create table almacen.tbl_serieventa (
    id_serieventa serial primary key,
    id_sucursal integer not null,
    id_facturacion integer not null,
    id_almacen integer not null,
    id_serie integer not null,
    item integer,
    fecha_venta varchar,
    observaciones varchar,
    id_motivonotacredito varchar,
    id_estado integer not null,
    id_usuario varchar
);

create function almacen.isp_serieventa_nc(p_op integer, p_id_serieventa integer, p_id_sucursal integer,
    p_id_facturacion integer, p_id_almacen integer, p_id_serie integer, p_item integer, p_fecha_venta varchar,
    p_observaciones varchar, p_id_motivonotacredito varchar, p_id_estado integer, p_id_usuario varchar)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into almacen.tbl_serieventa (id_sucursal, id_facturacion, id_almacen, id_serie, item, fecha_venta,
            observaciones, id_motivonotacredito, id_estado, id_usuario)
        values (p_id_sucursal, p_id_facturacion, p_id_almacen, p_id_serie, p_item, p_fecha_venta, p_observaciones,
            p_id_motivonotacredito, p_id_estado, p_id_usuario)
        returning id_serieventa into v_id;
    else
        update almacen.tbl_serieventa set id_sucursal = p_id_sucursal, id_facturacion = p_id_facturacion,
            id_almacen = p_id_almacen, id_serie = p_id_serie, item = p_item, fecha_venta = p_fecha_venta,
            observaciones = p_observaciones, id_motivonotacredito = p_id_motivonotacredito, id_estado = p_id_estado,
            id_usuario = p_id_usuario
        where id_serieventa = p_id_serieventa
        returning id_serieventa into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

create function almacen.isp_serieventa(p_op integer, p_id_serieventa integer, p_id_sucursal integer,
    p_id_facturacion integer, p_id_almacen integer, p_id_serie integer, p_item integer, p_fecha_venta varchar,
    p_observaciones varchar, p_id_estado integer, p_id_usuario varchar)
returns varchar[] as $$
    select almacen.isp_serieventa_nc(p_op, p_id_serieventa, p_id_sucursal, p_id_facturacion, p_id_almacen, p_id_serie,
        p_item, p_fecha_venta, p_observaciones, null, p_id_estado, p_id_usuario);
$$ language sql;

-- DataSolicitudCredito
-- A serial number reserved on the pre-sale quote of a credit application.
create table almacen.tbl_seriecotizacionpreventa (
    id_seriecotizacionpreventa serial primary key,
    id_sucursal integer not null,
    id_cotizapreventa integer not null,
    id_almacen integer not null,
    id_serie integer not null,
    item integer,
    observaciones varchar,
    id_estado integer not null,
    id_usuario varchar
);

create function almacen.isp_seriecotizacionpreventa(p_op integer, p_id_serieventa integer, p_id_sucursal integer,
    p_id_cotizapreventa integer, p_id_almacen integer, p_id_serie integer, p_item integer, p_observaciones varchar,
    p_id_estado integer, p_id_usuario varchar)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into almacen.tbl_seriecotizacionpreventa (id_sucursal, id_cotizapreventa, id_almacen, id_serie, item,
            observaciones, id_estado, id_usuario)
        values (p_id_sucursal, p_id_cotizapreventa, p_id_almacen, p_id_serie, p_item, p_observaciones, p_id_estado,
            p_id_usuario)
        returning id_seriecotizacionpreventa into v_id;
    else
        update almacen.tbl_seriecotizacionpreventa set id_sucursal = p_id_sucursal,
            id_cotizapreventa = p_id_cotizapreventa, id_almacen = p_id_almacen, id_serie = p_id_serie, item = p_item,
            observaciones = p_observaciones, id_estado = p_id_estado, id_usuario = p_id_usuario
        where id_seriecotizacionpreventa = p_id_serieventa
        returning id_seriecotizacionpreventa into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

-- DataValeConsumo
create view almacen.v_stock as select * from almacen.tbl_existencias;

-- The stock rows that the caller's condition (a where/order clause, or nothing) picks.
create function almacen.fn_stock(p_condicion varchar)
returns setof almacen.v_stock as $$
begin
    return query execute 'select * from almacen.v_stock ' || p_condicion;
end
$$ language plpgsql;
