-- Schema grifo.
create schema grifo;

-- DataCommon
create table grifo.tbl_lado (
    id_lado serial primary key,
    descripcion varchar not null,
    id_estado integer
);

create view grifo.v_lado as select * from grifo.tbl_lado;
