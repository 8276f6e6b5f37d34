-- Schema caja.
create schema caja;
