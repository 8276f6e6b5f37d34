-- Schema molino.
create schema molino;
