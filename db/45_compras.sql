-- Schema compras.
create schema compras;
