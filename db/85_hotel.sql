-- Schema hotel.
create schema hotel;

-- DHotel
create table hotel.tbl_tipohabitacion (
    id_tipohabitacion serial primary key,
    descripcion varchar not null,
    id_estado integer not null
);

create view hotel.v_tipohabitacion as select * from hotel.tbl_tipohabitacion;

create function hotel.spi_tipohabitacion(p_op integer, p_codigo varchar, p_descripcion varchar, p_id_estado integer)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into hotel.tbl_tipohabitacion (descripcion, id_estado)
        values (p_descripcion, p_id_estado)
        returning id_tipohabitacion into v_id;
    else
        update hotel.tbl_tipohabitacion set descripcion = p_descripcion, id_estado = p_id_estado
        where id_tipohabitacion = p_codigo::integer
        returning id_tipohabitacion into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

create table hotel.tbl_habitacion (
    id_habitacion serial primary key,
    descripcion varchar not null,
    id_estado integer not null
);

create view hotel.v_habitacion as select * from hotel.tbl_habitacion;
