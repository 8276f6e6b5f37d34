-- Schema hotel.
create schema hotel;
