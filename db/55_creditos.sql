-- Schema creditos.
create schema creditos;

-- DataHabilitacion
create table creditos.tbl_credito (
    id_credito serial primary key,
    descripcion varchar,
    id_sucursal integer not null,
    id_estado integer not null
);

create function creditos.spi_credito(p_op integer, p_codigo varchar, p_descripcion varchar, p_id_sucursal integer,
    p_id_estado integer)
returns varchar[] as $$
declare
    v creditos.tbl_credito;
begin
    if p_op = 1 then
        insert into creditos.tbl_credito (descripcion, id_sucursal, id_estado)
        values (p_descripcion, p_id_sucursal, p_id_estado)
        returning * into v;
    else
        update creditos.tbl_credito set descripcion = p_descripcion, id_sucursal = p_id_sucursal,
            id_estado = p_id_estado
        where id_credito = p_codigo::integer
        returning * into strict v;
    end if;
    return array['0', v.id_credito::varchar, v.id_sucursal::varchar];
end
$$ language plpgsql;
