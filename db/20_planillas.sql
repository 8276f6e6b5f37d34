-- Schema planillas: persons and employees.
create schema planillas;

create table planillas.tbl_persona (
    id_persona serial primary key,
    descripcion varchar not null,
    id_tipdocidentidad varchar,
    id_estado integer not null
);

create view planillas.v_persona as select * from planillas.tbl_persona;

-- DataCommon
create table planillas.tbl_tipdocidentidad (
    id_tipdocidentidad serial primary key,
    descripcion varchar not null,
    id_estado integer
);

create view planillas.v_tipdocidentidad as select * from planillas.tbl_tipdocidentidad;

-- DataCliente
create table planillas.tbl_correlativo_doccliente (
    id_tipdocidentidad varchar primary key,
    numero integer not null
);

-- The next document number for clients of an identity-document type: 1, then one more each call.
create function planillas.spi_correlativo_doccliente(p_id_tipdocidentidad varchar)
returns varchar[] as $$
    insert into planillas.tbl_correlativo_doccliente (id_tipdocidentidad, numero)
    values (p_id_tipdocidentidad, 1)
    on conflict (id_tipdocidentidad)
    do update set numero = planillas.tbl_correlativo_doccliente.numero + 1
    returning array['0', numero::varchar];
$$ language sql;

-- DataSeguridad
create table planillas.tbl_colaborador (
    id_colaborador serial primary key,
    id_persona varchar not null,
    id_estado integer not null
);

create view planillas.v_colaborador as select * from planillas.tbl_colaborador;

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
