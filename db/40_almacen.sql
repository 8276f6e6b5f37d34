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
