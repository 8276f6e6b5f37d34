-- Schema common: shared records (states, currencies, document types, branches...) and the audit.
create schema common;

create table common.tbl_auditoria (
    id_auditoria serial primary key,
    codigo varchar,
    cadena_sql varchar,
    id_usuario varchar,
    fecha timestamp not null default now()
);

create function common.spi_auditoria(p_codigo varchar, p_cadena_sql varchar, p_id_usuario varchar)
returns varchar[] as $$
declare
    v_id integer;
begin
    insert into common.tbl_auditoria (codigo, cadena_sql, id_usuario)
    values (p_codigo, p_cadena_sql, p_id_usuario)
    returning id_auditoria into v_id;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

create table common.tbl_moneda (
    id_moneda serial primary key,
    descripcion varchar not null,
    id_estado integer not null
);

create view common.v_moneda as select * from common.tbl_moneda;

create function common.spiu_moneda(p_op integer, p_codigo varchar, p_descripcion varchar, p_id_estado integer)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into common.tbl_moneda (descripcion, id_estado)
        values (p_descripcion, p_id_estado)
        returning id_moneda into v_id;
    else
        update common.tbl_moneda set descripcion = p_descripcion, id_estado = p_id_estado
        where id_moneda = p_codigo::integer
        returning id_moneda into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

create table common.tbl_telefono (
    id_telefono serial primary key,
    id_persona varchar,
    id_tipotelefono integer,
    nro_telefono varchar not null,
    id_direccion bigint,
    predeterminado boolean,
    id_estado integer not null
);

create view common.v_telefono as select * from common.tbl_telefono;

-- DataCommon
create table common.tbl_estado (
    id_estado serial primary key,
    descripcion varchar not null,
    estado integer not null
);

create view common.v_estado as select * from common.tbl_estado;

create function common.spiu_estado(p_op integer, p_codigo varchar, p_descripcion varchar, p_id_estado integer)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into common.tbl_estado (descripcion, estado)
        values (p_descripcion, p_id_estado)
        returning id_estado into v_id;
    else
        update common.tbl_estado set descripcion = p_descripcion, estado = p_id_estado
        where id_estado = p_codigo::integer
        returning id_estado into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

create table common.tbl_tipoventa (
    id_tipoventa serial primary key,
    descripcion varchar not null,
    id_estado integer not null
);

create view common.v_tipoventa as select * from common.tbl_tipoventa;

create function common.spiu_tipoventa(p_op integer, p_codigo varchar, p_descripcion varchar,
    p_id_estado integer)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into common.tbl_tipoventa (descripcion, id_estado)
        values (p_descripcion, p_id_estado)
        returning id_tipoventa into v_id;
    else
        update common.tbl_tipoventa set descripcion = p_descripcion, id_estado = p_id_estado
        where id_tipoventa = p_codigo::integer
        returning id_tipoventa into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

create table common.tbl_operacion (
    id_operacion serial primary key,
    descripcion varchar not null,
    id_estado integer not null
);

create view common.v_operacion as select * from common.tbl_operacion;

create view common.v_lista_operacion as select * from common.tbl_operacion;

create function common.spiu_operacion(p_op integer, p_codigo varchar, p_descripcion varchar,
    p_id_estado integer)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into common.tbl_operacion (descripcion, id_estado)
        values (p_descripcion, p_id_estado)
        returning id_operacion into v_id;
    else
        update common.tbl_operacion set descripcion = p_descripcion, id_estado = p_id_estado
        where id_operacion = p_codigo::integer
        returning id_operacion into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

create table common.tbl_comprobante (
    id_comprobante serial primary key,
    descripcion varchar not null,
    id_estado integer not null
);

create view common.v_comprobante as select * from common.tbl_comprobante;

create view common.v_listacomprobante as select * from common.tbl_comprobante;

create function common.spiu_comprobante(p_op integer, p_codigo varchar, p_descripcion varchar,
    p_id_estado integer)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into common.tbl_comprobante (descripcion, id_estado)
        values (p_descripcion, p_id_estado)
        returning id_comprobante into v_id;
    else
        update common.tbl_comprobante set descripcion = p_descripcion, id_estado = p_id_estado
        where id_comprobante = p_codigo::integer
        returning id_comprobante into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

create table common.tbl_igv (
    id_igv serial primary key,
    descripcion varchar not null,
    porcentaje numeric not null,
    id_estado integer
);

create view common.v_igv as select * from common.tbl_igv;

create table common.tbl_tipoimpuesto (
    id_tipoimpuesto serial primary key,
    descripcion varchar not null,
    id_estado integer
);

create view common.v_tipoimpuesto as select * from common.tbl_tipoimpuesto;

create table common.tbl_tipocambio (
    id_tipocambio serial primary key,
    id integer not null,
    compra double precision not null,
    venta double precision not null,
    mercado numeric(12, 4),
    predeterminado boolean not null,
    fecha date not null,
    id_estado integer not null
);

create view common.v_tipocambio as select * from common.tbl_tipocambio;

create view common.v_listatipocambio as select * from common.tbl_tipocambio;

-- fecha arrives as day/month/year text.
create function common.spiu_tipocambio(p_op integer, p_codigo varchar, p_id integer, p_compra double precision,
    p_venta double precision, p_mercado numeric, p_predeterminado boolean, p_fecha varchar, p_id_estado integer)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into common.tbl_tipocambio (id, compra, venta, mercado, predeterminado, fecha, id_estado)
        values (p_id, p_compra, p_venta, p_mercado, p_predeterminado, to_date(p_fecha, 'DD/MM/YYYY'),
            p_id_estado)
        returning id_tipocambio into v_id;
    else
        update common.tbl_tipocambio set id = p_id, compra = p_compra, venta = p_venta, mercado = p_mercado,
            predeterminado = p_predeterminado, fecha = to_date(p_fecha, 'DD/MM/YYYY'), id_estado = p_id_estado
        where id_tipocambio = p_codigo::integer
        returning id_tipocambio into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

create function common.spiu_tipocambiosunat(p_op integer, p_codigo varchar, p_id integer, p_compra double precision,
    p_venta double precision, p_mercado numeric, p_predeterminado boolean, p_fecha varchar, p_id_estado integer)
returns varchar[] as $$
    select common.spiu_tipocambio(p_op, p_codigo, p_id, p_compra, p_venta, p_mercado, p_predeterminado, p_fecha,
        p_id_estado);
$$ language sql;

create table common.tbl_configserie (
    id_configserie serial primary key,
    descripcion varchar not null,
    serie varchar,
    correlativo integer,
    id_estado integer not null
);

create view common.v_configseries as select * from common.tbl_configserie;

create view common.v_listaconfigseries as select * from common.tbl_configserie;

create view common.v_serieslist as select * from common.tbl_configserie;

create function common.spiu_configserie(p_op integer, p_codigo varchar, p_descripcion varchar, p_serie varchar,
    p_id_estado integer)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into common.tbl_configserie (descripcion, serie, id_estado)
        values (p_descripcion, p_serie, p_id_estado)
        returning id_configserie into v_id;
    else
        update common.tbl_configserie set descripcion = p_descripcion, serie = p_serie, id_estado = p_id_estado
        where id_configserie = p_codigo::integer
        returning id_configserie into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

create function common.isp_actualizarcorrelativo(p_op integer, p_codigo varchar, p_descripcion varchar,
    p_serie varchar, p_correlativo integer, p_id_estado integer)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into common.tbl_configserie (descripcion, serie, correlativo, id_estado)
        values (p_descripcion, p_serie, p_correlativo, p_id_estado)
        returning id_configserie into v_id;
    else
        update common.tbl_configserie set descripcion = p_descripcion, serie = p_serie, correlativo = p_correlativo,
            id_estado = p_id_estado
        where id_configserie = p_codigo::integer
        returning id_configserie into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

create table common.tbl_tipotelefono (
    id_tipotelefono serial primary key,
    descripcion varchar not null,
    id_estado integer
);

create view common.v_tipo_telefono as select * from common.tbl_tipotelefono;

create table common.tbl_distrito (
    id_distrito serial primary key,
    descripcion varchar not null,
    id_estado integer not null
);

create view common.v_ubigeo as select * from common.tbl_distrito;

create function common.isp_distrito(p_op integer, p_codigo varchar, p_descripcion varchar,
    p_id_estado integer)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into common.tbl_distrito (descripcion, id_estado)
        values (p_descripcion, p_id_estado)
        returning id_distrito into v_id;
    else
        update common.tbl_distrito set descripcion = p_descripcion, id_estado = p_id_estado
        where id_distrito = p_codigo::integer
        returning id_distrito into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

create table common.tbl_ubigeo_provincia (
    id_ubigeo_provincia serial primary key,
    descripcion varchar not null,
    id_estado integer
);

create view common.v_ubigeo_provincia as select * from common.tbl_ubigeo_provincia;

create table common.tbl_sucursal (
    id_sucursal serial primary key,
    descripcion varchar not null,
    id_estado integer not null
);

create view common.v_sucursal as select * from common.tbl_sucursal;

create function common.spiu_sucursal(p_op integer, p_codigo varchar, p_descripcion varchar,
    p_id_estado integer)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into common.tbl_sucursal (descripcion, id_estado)
        values (p_descripcion, p_id_estado)
        returning id_sucursal into v_id;
    else
        update common.tbl_sucursal set descripcion = p_descripcion, id_estado = p_id_estado
        where id_sucursal = p_codigo::integer
        returning id_sucursal into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

create table common.tbl_formapago (
    id_formapago serial primary key,
    descripcion varchar not null,
    id_estado integer
);

create view common.v_formapago as select * from common.tbl_formapago;

create table common.tbl_tarjeta (
    id_tarjeta serial primary key,
    descripcion varchar not null,
    id_estado integer not null
);

create view common.v_tarjeta as select * from common.tbl_tarjeta;

create view common.v_lista_tarjetas as select * from common.tbl_tarjeta;

create function common.spiu_tarjeta(p_op integer, p_codigo varchar, p_descripcion varchar,
    p_id_estado integer)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into common.tbl_tarjeta (descripcion, id_estado)
        values (p_descripcion, p_id_estado)
        returning id_tarjeta into v_id;
    else
        update common.tbl_tarjeta set descripcion = p_descripcion, id_estado = p_id_estado
        where id_tarjeta = p_codigo::integer
        returning id_tarjeta into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

create table common.tbl_concepto (
    id_concepto serial primary key,
    descripcion varchar not null,
    id_estado integer not null
);

create view common.v_concepto as select * from common.tbl_concepto;

create function common.spiu_concepto(p_op integer, p_codigo varchar, p_descripcion varchar,
    p_id_estado integer)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into common.tbl_concepto (descripcion, id_estado)
        values (p_descripcion, p_id_estado)
        returning id_concepto into v_id;
    else
        update common.tbl_concepto set descripcion = p_descripcion, id_estado = p_id_estado
        where id_concepto = p_codigo::integer
        returning id_concepto into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

-- Written by ventas.spiu_turno.
create table common.tbl_turno (
    id_turno serial primary key,
    descripcion varchar not null,
    id_estado integer not null
);

create view common.v_turno as select * from common.tbl_turno;

create table common.tbl_mes (
    id_mes serial primary key,
    descripcion varchar not null
);

insert into common.tbl_mes (descripcion) values ('Enero'), ('Febrero'), ('Marzo'), ('Abril'), ('Mayo'), ('Junio'),
    ('Julio'), ('Agosto'), ('Setiembre'), ('Octubre'), ('Noviembre'), ('Diciembre');

create table common.tbl_equipo (
    id_equipo serial primary key,
    descripcion varchar not null,
    id_estado integer not null
);

create view common.v_equipo as select * from common.tbl_equipo;

create view common.v_equipo_lis as select * from common.tbl_equipo;

create function common.spiu_equipo(p_op integer, p_codigo varchar, p_descripcion varchar, p_id_estado integer)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into common.tbl_equipo (descripcion, id_estado)
        values (p_descripcion, p_id_estado)
        returning id_equipo into v_id;
    else
        update common.tbl_equipo set descripcion = p_descripcion, id_estado = p_id_estado
        where id_equipo = p_codigo::integer
        returning id_equipo into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

create table common.tbl_empresa (
    id_empresa serial primary key,
    descripcion varchar not null,
    id_estado integer not null
);

create view common.v_empresa as select * from common.tbl_empresa;

create function common.spiu_empresa(p_op integer, p_codigo varchar, p_descripcion varchar,
    p_id_estado integer)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into common.tbl_empresa (descripcion, id_estado)
        values (p_descripcion, p_id_estado)
        returning id_empresa into v_id;
    else
        update common.tbl_empresa set descripcion = p_descripcion, id_estado = p_id_estado
        where id_empresa = p_codigo::integer
        returning id_empresa into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

create table common.tbl_origen (
    id_origen serial primary key,
    descripcion varchar not null,
    id_estado integer not null
);

create view common.v_origen as select * from common.tbl_origen;

create function common.spiu_origen(p_op integer, p_codigo varchar, p_descripcion varchar, p_id_estado integer)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into common.tbl_origen (descripcion, id_estado)
        values (p_descripcion, p_id_estado)
        returning id_origen into v_id;
    else
        update common.tbl_origen set descripcion = p_descripcion, id_estado = p_id_estado
        where id_origen = p_codigo::integer
        returning id_origen into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

create view common.v_lista_moneda as select * from common.tbl_moneda;

create table common.tbl_transaccion (
    id_transaccion serial primary key,
    descripcion varchar not null,
    id_estado integer
);

create view common.v_transaccion as select * from common.tbl_transaccion;

create table common.tbl_prioridad (
    id_prioridad serial primary key,
    descripcion varchar not null,
    id_estado integer
);

create view common.v_prioridad as select * from common.tbl_prioridad;

create table common.tbl_reporte (
    id_reporte serial primary key,
    descripcion varchar not null,
    id_estado integer
);

create view common.v_reportes as select * from common.tbl_reporte;

create table common.tbl_logestado (
    id_logestado serial primary key,
    descripcion varchar not null,
    id_estado integer not null,
    id_usuario varchar
);

create function common.isp_logestado(p_op integer, p_codigo varchar, p_descripcion varchar, p_id_estado integer,
    p_id_usuario varchar)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into common.tbl_logestado (descripcion, id_estado, id_usuario)
        values (p_descripcion, p_id_estado, p_id_usuario)
        returning id_logestado into v_id;
    else
        update common.tbl_logestado set descripcion = p_descripcion, id_estado = p_id_estado,
            id_usuario = p_id_usuario
        where id_logestado = p_codigo::integer
        returning id_logestado into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

-- DataSector
create table common.tbl_departamento (
    id_departamento serial primary key,
    nombre_largo varchar not null,
    id_pais varchar not null
);

create view common.v_departamento as select * from common.tbl_departamento;

create function common.fn_departamentos(p_op integer, p_id_departamento varchar, p_nombre_largo varchar, p_id_pais varchar)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into common.tbl_departamento (nombre_largo, id_pais)
        values (p_nombre_largo, p_id_pais)
        returning id_departamento into v_id;
    else
        update common.tbl_departamento set nombre_largo = p_nombre_largo, id_pais = p_id_pais
        where id_departamento = p_id_departamento::integer
        returning id_departamento into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

create table common.tbl_provincia (
    id_provincia serial primary key,
    nombre_largo varchar not null,
    id_departamento varchar not null
);

create function common.fn_provincia(p_op integer, p_id_provincia varchar, p_nombre_largo varchar, p_id_departamento varchar)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into common.tbl_provincia (nombre_largo, id_departamento)
        values (p_nombre_largo, p_id_departamento)
        returning id_provincia into v_id;
    else
        update common.tbl_provincia set nombre_largo = p_nombre_largo, id_departamento = p_id_departamento
        where id_provincia = p_id_provincia::integer
        returning id_provincia into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;

-- DataSolicitudCredito
create function common.spi_telefono(p_op integer, p_id_telefono integer, p_id_persona varchar,
    p_id_tipotelefono integer, p_nro_telefono varchar, p_id_direccion bigint, p_predeterminado boolean,
    p_id_estado integer)
returns varchar[] as $$
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into common.tbl_telefono (id_persona, id_tipotelefono, nro_telefono, id_direccion, predeterminado,
            id_estado)
        values (p_id_persona, p_id_tipotelefono, p_nro_telefono, p_id_direccion, p_predeterminado, p_id_estado)
        returning id_telefono into v_id;
    else
        update common.tbl_telefono set id_persona = p_id_persona, id_tipotelefono = p_id_tipotelefono,
            nro_telefono = p_nro_telefono, id_direccion = p_id_direccion, predeterminado = p_predeterminado,
            id_estado = p_id_estado
        where id_telefono = p_id_telefono
        returning id_telefono into strict v_id;
    end if;
    return array['0', v_id::varchar];
end
$$ language plpgsql;
