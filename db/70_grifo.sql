-- Schema grifo.
create schema grifo;
