-- Schema produccion.
create schema produccion;
