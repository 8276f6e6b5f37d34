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

-- DataNotaCredito, DataNotaDebito
-- What a credit or debit note takes off one instalment of a credit.
create table creditos.tbl_descuento_notacredito (
    id_descuento_notacredito serial primary key,
    id_notacredito integer not null,
    id_sucursalnc integer not null,
    id_cuotas integer not null,
    id_credito integer not null,
    id_sucursal_credito integer not null,
    importe numeric not null,
    fecha varchar,
    glosa varchar,
    id_estado integer not null,
    id_usuario varchar
);

-- op 1 inserts; another op updates the note's discount on that instalment.
create function creditos.isp__descuento_notacredito(p_op integer, p_id_notacredito integer, p_id_sucursalnc integer,
    p_id_cuotas integer, p_id_credito integer, p_id_sucursal_credito integer, p_importe numeric, p_fecha varchar,
    p_glosa varchar, p_id_estado integer, p_id_usuario varchar)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into creditos.tbl_descuento_notacredito (id_notacredito, id_sucursalnc, id_cuotas, id_credito,
            id_sucursal_credito, importe, fecha, glosa, id_estado, id_usuario)
        values (p_id_notacredito, p_id_sucursalnc, p_id_cuotas, p_id_credito, p_id_sucursal_credito, p_importe,
            p_fecha, p_glosa, p_id_estado, p_id_usuario)
        returning id_descuento_notacredito into v_id;
    else
        update creditos.tbl_descuento_notacredito set id_credito = p_id_credito,
            id_sucursal_credito = p_id_sucursal_credito, importe = p_importe, fecha = p_fecha, glosa = p_glosa,
            id_estado = p_id_estado, id_usuario = p_id_usuario
        where id_notacredito = p_id_notacredito and id_sucursalnc = p_id_sucursalnc and id_cuotas = p_id_cuotas
        returning id_descuento_notacredito into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;
