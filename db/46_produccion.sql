-- Schema produccion.
create schema produccion;

-- DataRequerimiento: the purchase requirements (compras) as production lists them.
create view produccion.v_requerimientoproduccion as select * from compras.tbl_requecompra;

create view produccion.v_detrequeproduccion as select * from compras.tbl_detrequerimiento;

create view produccion.v_requerimientoproduccionimp as
select r.*, d.id_detrequerimiento, d.item, d.id_producto, d.id_unidadventa, d.id_listaprecios, d.cantidad,
    d.descripcion_linea, d.glosa
from compras.tbl_requecompra r join compras.tbl_detrequerimiento d using (id_requecompra);
