-- Schema compras.
create schema compras;

-- DataRequerimiento
create table compras.tbl_requecompra (
    id_requecompra bigserial primary key,
    descripcion varchar not null,
    id_estado integer not null,
    id_usuario varchar
);

create function compras.isp_requecompra(p_op integer, p_codigo varchar, p_descripcion varchar, p_id_estado integer)
returns varchar[] as $$
declare
    v_id bigint;
begin
    if p_op = 1 then
        insert into compras.tbl_requecompra (descripcion, id_estado)
        values (p_descripcion, p_id_estado)
        returning id_requecompra into v_id;
    else
        update compras.tbl_requecompra set descripcion = p_descripcion, id_estado = p_id_estado
        where id_requecompra = p_codigo::bigint
        returning id_requecompra into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

create function compras.isp_anularequecompra(p_codigo varchar, p_id_usuario varchar)
returns varchar[] as $$
declare
    v_id bigint;
begin
    update compras.tbl_requecompra set id_estado = 2, id_usuario = p_id_usuario
    where id_requecompra = p_codigo::bigint
    returning id_requecompra into strict v_id;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

-- A line of a requirement is known by its requirement and its item number.
create table compras.tbl_detrequerimiento (
    id_detrequerimiento serial primary key,
    id_requecompra bigint not null,
    item integer not null,
    id_producto varchar not null,
    id_unidadventa integer not null,
    id_listaprecios integer not null,
    cantidad numeric not null,
    descripcion_linea varchar not null,
    glosa varchar not null,
    id_estado integer not null
);

create view compras.v_searchdetrequerimiento as select * from compras.tbl_detrequerimiento;

create function compras.isp_detrequerimiento(p_op integer, p_id_requecompra bigint, p_item integer,
    p_id_producto varchar, p_id_unidadventa integer, p_id_listaprecios integer, p_cantidad numeric,
    p_descripcion_linea varchar, p_glosa varchar, p_id_estado integer)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into compras.tbl_detrequerimiento (id_requecompra, item, id_producto, id_unidadventa, id_listaprecios,
            cantidad, descripcion_linea, glosa, id_estado)
        values (p_id_requecompra, p_item, p_id_producto, p_id_unidadventa, p_id_listaprecios, p_cantidad,
            p_descripcion_linea, p_glosa, p_id_estado)
        returning id_detrequerimiento into v_id;
    else
        update compras.tbl_detrequerimiento set id_producto = p_id_producto, id_unidadventa = p_id_unidadventa,
            id_listaprecios = p_id_listaprecios, cantidad = p_cantidad, descripcion_linea = p_descripcion_linea,
            glosa = p_glosa, id_estado = p_id_estado
        where id_requecompra = p_id_requecompra and item = p_item
        returning id_detrequerimiento into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;
