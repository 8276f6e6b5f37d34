-- Schema planillas: persons and employees.
create schema planillas;

create table planillas.tbl_persona (
    id_persona serial primary key,
    descripcion varchar not null,
    id_tipdocidentidad varchar,
    id_estado integer not null
);

create view planillas.v_persona as select * from planillas.tbl_persona;

-- DataSolicitudCredito
-- Replies with the person's key, then its document type and its name.
create function planillas.spiu_persona(p_op integer, p_codigo varchar, p_descripcion varchar,
    p_id_tipdocidentidad varchar, p_id_estado integer)
returns varchar[] as $$
declare
    v planillas.tbl_persona;
begin
    if p_op = 1 then
        insert into planillas.tbl_persona (descripcion, id_tipdocidentidad, id_estado)
        values (p_descripcion, p_id_tipdocidentidad, p_id_estado)
        returning * into v;
    else
        update planillas.tbl_persona set descripcion = p_descripcion, id_tipdocidentidad = p_id_tipdocidentidad,
            id_estado = p_id_estado
        where id_persona = p_codigo::integer
        returning * into strict v;
    end if;
    return array['0', v.id_persona::varchar, v.id_tipdocidentidad, v.descripcion];
end
$$ language plpgsql;
