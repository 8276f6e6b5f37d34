-- The views that the code names without a schema.

-- DataDatabase: the companies that DataCommon.GrabarEmpresa saves.
create view public.v_empresa as select * from common.tbl_empresa;

-- DataManguera
create table public.tbl_estacion (
    id_estacion serial primary key,
    descripcion varchar not null,
    id_estado integer
);

create view public.v_estacion as select * from public.tbl_estacion;
