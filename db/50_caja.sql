-- Schema caja.
create schema caja;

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
