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
