-- Schema configuracion.
create schema configuracion;
