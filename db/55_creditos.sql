-- Schema creditos.
create schema creditos;
