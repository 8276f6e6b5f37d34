-- Schema grifo.
create schema grifo;

-- DataCommon
create table grifo.tbl_lado (
    id_lado serial primary key,
    descripcion varchar not null,
    id_estado integer
);

create view grifo.v_lado as select * from grifo.tbl_lado;

-- DataContometro
create table grifo.tbl_contometro (
    id_contometro serial primary key,
    descripcion varchar not null,
    id_estado integer not null
);

create view grifo.v_listcontometro as select * from grifo.tbl_contometro;

create function grifo.isp_grabarleccontometro(p_op integer, p_codigo varchar, p_descripcion varchar,
    p_id_estado integer)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into grifo.tbl_contometro (descripcion, id_estado)
        values (p_descripcion, p_id_estado)
        returning id_contometro into v_id;
    else
        update grifo.tbl_contometro set descripcion = p_descripcion, id_estado = p_id_estado
        where id_contometro = p_codigo::integer
        returning id_contometro into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

create table grifo.tbl_liquidaisla (
    id_liquidaisla serial primary key,
    id_isla integer not null,
    fecha varchar not null,
    importe numeric not null
);

create view grifo.v_liquidaisla as select * from grifo.tbl_liquidaisla;

create table grifo.tbl_liqturnoislas (
    id_liqturnoislas serial primary key,
    id_turno integer not null,
    id_isla integer not null,
    importe numeric not null
);

create view grifo.v_liqturnoislas as select * from grifo.tbl_liqturnoislas;

-- DataIsla
create table grifo.tbl_isla (
    id_isla serial primary key,
    descripcion varchar not null,
    id_estado integer not null
);

create view grifo.v_isla as select * from grifo.tbl_isla;

create table grifo.tbl_isla_usuario (
    id_isla_usuario serial primary key,
    id_isla integer not null,
    id_usuario varchar not null
);

create view grifo.v_isla_usuario as select * from grifo.tbl_isla_usuario;

create table grifo.tbl_lado_isla (
    id_lado_isla serial primary key,
    id_isla integer not null,
    descripcion varchar not null
);

create view grifo.v_lado_isla as select * from grifo.tbl_lado_isla;

-- DataVarillaje
create table grifo.tbl_varillaje (
    id_varillaje serial primary key,
    id_sucursal integer,
    fecha varchar,
    id_turno integer,
    id_producto varchar not null,
    cant_varilla numeric not null,
    cant_sistema numeric not null,
    observaciones varchar not null,
    glosa varchar,
    id_estado integer not null,
    id_usuario varchar
);

create view grifo.v_varillaje as select * from grifo.tbl_varillaje;

create function grifo.isp_varillaje(p_op integer, p_id_varillaje integer, p_id_sucursal integer, p_fecha varchar,
    p_id_turno integer, p_id_producto varchar, p_cant_varilla numeric, p_cant_sistema numeric,
    p_observaciones varchar, p_glosa varchar, p_id_estado integer, p_id_usuario varchar)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into grifo.tbl_varillaje (id_sucursal, fecha, id_turno, id_producto, cant_varilla, cant_sistema,
            observaciones, glosa, id_estado, id_usuario)
        values (p_id_sucursal, p_fecha, p_id_turno, p_id_producto, p_cant_varilla, p_cant_sistema, p_observaciones,
            p_glosa, p_id_estado, p_id_usuario)
        returning id_varillaje into v_id;
    else
        update grifo.tbl_varillaje set id_sucursal = p_id_sucursal, fecha = p_fecha, id_turno = p_id_turno,
            id_producto = p_id_producto, cant_varilla = p_cant_varilla, cant_sistema = p_cant_sistema,
            observaciones = p_observaciones, glosa = p_glosa, id_estado = p_id_estado, id_usuario = p_id_usuario
        where id_varillaje = p_id_varillaje
        returning id_varillaje into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;
