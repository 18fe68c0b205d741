-- Stand-in for the shop's own database (SQL Server, Oracle or MySQL in the field), for MariaDB:
-- the objects the app reads (v_QR_*), the table uploads write (t_QR_ScanInfo) and the upload
-- procedure (pr_QR_ScanInfo), in their plainest form. The v_QR_* objects are plain tables here,
-- named exactly as the code spells them. Load into a database of its own, e.g.:
--   mariadb -uroot -h127.0.0.1 -e 'create database shop character set utf8mb4'
--   mariadb -uroot -h127.0.0.1 shop < stubs/mariadb/shop.sql

CREATE TABLE v_QR_User (code VARCHAR(32) NOT NULL, cname VARCHAR(64) NOT NULL, password VARCHAR(64),
    zjf VARCHAR(32) NOT NULL DEFAULT '');

CREATE TABLE v_QR_Branch (code VARCHAR(32) NOT NULL, cname VARCHAR(64), zjf VARCHAR(32) NOT NULL DEFAULT '');

CREATE TABLE v_QR_Vendor (code VARCHAR(32) NOT NULL, cname VARCHAR(64), zjf VARCHAR(32) NOT NULL DEFAULT '');

CREATE TABLE v_QR_Customer (code VARCHAR(32) NOT NULL, cname VARCHAR(64), zjf VARCHAR(32) NOT NULL DEFAULT '');

CREATE TABLE v_QR_Goods (branch_no VARCHAR(32), Barcode VARCHAR(64), item_no VARCHAR(64), unit VARCHAR(16),
    Goodsname VARCHAR(128), spec VARCHAR(64), outprice DECIMAL(18,4), outprice2 DECIMAL(18,4),
    inprice DECIMAL(18,4), stock_qty DECIMAL(18,4), lotno VARCHAR(32), productDate VARCHAR(20),
    expirDate VARCHAR(20), remark VARCHAR(255), type INT, supcust_no VARCHAR(32), supcust_name VARCHAR(64),
    color_no VARCHAR(32), size_no VARCHAR(32));

CREATE TABLE v_QR_Bills (BillType VARCHAR(16) NOT NULL, BillNo VARCHAR(50) NOT NULL, item_no VARCHAR(64) NOT NULL,
    barcode VARCHAR(64) NOT NULL, goodsname VARCHAR(128) NOT NULL, spec VARCHAR(64) NOT NULL DEFAULT '',
    unit VARCHAR(16) NOT NULL DEFAULT '', inprice DECIMAL(18,4), stock_qty DECIMAL(18,4));

CREATE TABLE t_QR_ScanInfo (DataType INT, type INT AS (DataType) VIRTUAL, Channel INT, Billno VARCHAR(50),
    stock VARCHAR(50), comrade VARCHAR(50), oper VARCHAR(50), selfID VARCHAR(50), barcode VARCHAR(100),
    qty DOUBLE, price DOUBLE, Optime VARCHAR(30), receivetime VARCHAR(30), lotno VARCHAR(50),
    productDate VARCHAR(20), expireDate VARCHAR(20), Memo VARCHAR(255), machine VARCHAR(50), Serial INT,
    InsertFlag INT);

-- What pr_QR_ScanInfo was handed, one row a call, so a run can read it back.
CREATE TABLE t_QR_ScanInfoCall (type INT, billno VARCHAR(50), stock VARCHAR(50), comrade VARCHAR(50),
    oper VARCHAR(50), selfID VARCHAR(50), barcode VARCHAR(100), qty DOUBLE, price DOUBLE, optime VARCHAR(30),
    serial BIGINT, keyvalue VARCHAR(64), stock2 VARCHAR(50), lotno VARCHAR(50), productDate VARCHAR(20),
    expireDate VARCHAR(20));

CREATE PROCEDURE pr_QR_ScanInfo(p_type INT, p_billno VARCHAR(50), p_stock VARCHAR(50), p_comrade VARCHAR(50),
    p_oper VARCHAR(50), p_selfID VARCHAR(50), p_barcode VARCHAR(100), p_qty DOUBLE, p_price DOUBLE,
    p_optime VARCHAR(30), p_serial BIGINT, p_key VARCHAR(64), p_stock2 VARCHAR(50), p_lotno VARCHAR(50),
    p_productDate VARCHAR(20), p_expireDate VARCHAR(20))
    INSERT INTO t_QR_ScanInfoCall VALUES (p_type, p_billno, p_stock, p_comrade, p_oper, p_selfID, p_barcode,
        p_qty, p_price, p_optime, p_serial, p_key, p_stock2, p_lotno, p_productDate, p_expireDate);
