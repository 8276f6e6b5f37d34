-- Schema seguridad.
create schema seguridad;
