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
