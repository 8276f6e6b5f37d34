-- Schema caja.
create schema caja;

-- DataCommon
create table caja.tbl_cajabanco (
    id_cajabanco serial primary key,
    descripcion varchar not null,
    id_estado integer
);

create view caja.v_cajabanco as select * from caja.tbl_cajabanco;

-- DataConfiguracion
create table caja.tbl_liquidar_turno (
    id_liquidar_turno serial primary key,
    descripcion varchar,
    id_turno integer not null,
    fecha varchar not null,
    id_estado integer not null
);

create function caja.isp_liquidar_turno(p_op integer, p_codigo varchar, p_descripcion varchar, p_id_turno integer,
    p_fecha varchar, p_id_estado integer)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into caja.tbl_liquidar_turno (descripcion, id_turno, fecha, id_estado)
        values (p_descripcion, p_id_turno, p_fecha, p_id_estado)
        returning id_liquidar_turno into v_id;
    else
        update caja.tbl_liquidar_turno set descripcion = p_descripcion, id_turno = p_id_turno, fecha = p_fecha,
            id_estado = p_id_estado
        where id_liquidar_turno = p_codigo::integer
        returning id_liquidar_turno into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

-- DataCuentaBancaria
create table caja.tbl_cuentabancaria (
    id_cuentabancaria serial primary key,
    descripcion varchar not null,
    id_estado integer not null
);

create view caja.v_cuentas_bancarias as select * from caja.tbl_cuentabancaria;

create function caja.isp_grabarcuentabancaria(p_op integer, p_codigo varchar, p_descripcion varchar, p_id_estado integer)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into caja.tbl_cuentabancaria (descripcion, id_estado)
        values (p_descripcion, p_id_estado)
        returning id_cuentabancaria into v_id;
    else
        update caja.tbl_cuentabancaria set descripcion = p_descripcion, id_estado = p_id_estado
        where id_cuentabancaria = p_codigo::integer
        returning id_cuentabancaria into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;
