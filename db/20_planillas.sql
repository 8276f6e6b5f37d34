-- Schema planillas: persons and employees.
create schema planillas;

create table planillas.tbl_persona (
    id_persona serial primary key,
    descripcion varchar not null,
    id_tipdocidentidad varchar,
    id_estado integer not null
);

create view planillas.v_persona as select * from planillas.tbl_persona;

-- DataSeguridad
create table planillas.tbl_colaborador (
    id_colaborador serial primary key,
    id_persona varchar not null,
    id_estado integer not null
);

create view planillas.v_colaborador as select * from planillas.tbl_colaborador;
