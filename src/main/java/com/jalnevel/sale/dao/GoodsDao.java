/*
 * Maps Goods entities to and from the GOODS SQLite table through greenDAO. createTable and
 * dropTable manage the schema, bindValues writes one entity into an insert or update statement,
 * and readKey and readEntity rebuild entities from a cursor. Each field has one Properties ordinal
 * that fixes its column position and cursor offset, with its bind index one higher, so those
 * places must stay aligned. After an insert, updateKeyAfterInsert copies the rowid into the id,
 * and attachEntity hands each attached entity the session kept by this DAO. The default import
 * rows in FileFormatDao name these columns directly.
 */
package com.jalnevel.sale.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.jalnevel.sale.bean.Goods;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "GOODS".
 */
public class GoodsDao extends AbstractDao<Goods, Long> {

    /**
     * Table name used by the framework; the quoted name in createTable and dropTable must match
     * it.
     */
    public static final String TABLENAME = "GOODS";

    /**
     * Properties of entity Goods.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals run from 0 to 30 without gaps. id alone is the primary key, stored in _id,
         * which createTable declares INTEGER PRIMARY KEY and so makes the SQLite rowid.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Barcode = new Property(1, String.class, "barcode", false, "BARCODE");
        public final static Property Item_id = new Property(2, String.class, "item_id", false, "ITEM_ID");
        public final static Property Item_subid = new Property(3, String.class, "item_subid", false, "ITEM_SUBID");
        /**
         * GOODS_PY, like BARCODE, ITEM_SUBID and the other import field names in FileFormatDao's
         * default rows, is a column name here, so a rename must be made in both places.
         */
        public final static Property GoodsPY = new Property(4, String.class, "goodsPY", false, "GOODS_PY");
        public final static Property Goodsname = new Property(5, String.class, "goodsname", false, "GOODSNAME");
        public final static Property Spec = new Property(6, String.class, "spec", false, "SPEC");
        public final static Property Unit = new Property(7, String.class, "unit", false, "UNIT");
        /**
         * Prices, rates, factors and quantities are Double fields in REAL columns, bound with
         * bindDouble and read with getDouble, so they hold binary floating-point values.
         */
        public final static Property Outprice = new Property(8, Double.class, "outprice", false, "OUTPRICE");
        public final static Property Outprice2 = new Property(9, Double.class, "outprice2", false, "OUTPRICE2");
        public final static Property Inprice = new Property(10, Double.class, "inprice", false, "INPRICE");
        public final static Property Vipprice = new Property(11, Double.class, "vipprice", false, "VIPPRICE");
        public final static Property Unit_factor = new Property(12, Double.class, "unit_factor", false, "UNIT_FACTOR");
        public final static Property In_rate = new Property(13, Double.class, "in_rate", false, "IN_RATE");
        public final static Property Sale_rate = new Property(14, Double.class, "sale_rate", false, "SALE_RATE");
        public final static Property Supcust_no = new Property(15, String.class, "supcust_no", false, "SUPCUST_NO");
        public final static Property Supcust_name = new Property(16, String.class, "supcust_name", false, "SUPCUST_NAME");
        public final static Property Product_area = new Property(17, String.class, "product_area", false, "PRODUCT_AREA");
        public final static Property Item_clsno = new Property(18, String.class, "item_clsno", false, "ITEM_CLSNO");
        public final static Property Item_clsname = new Property(19, String.class, "item_clsname", false, "ITEM_CLSNAME");
        public final static Property Color_no = new Property(20, String.class, "color_no", false, "COLOR_NO");
        public final static Property Size_no = new Property(21, String.class, "size_no", false, "SIZE_NO");
        /**
         * type is the only Integer field; it is stored in an INTEGER column, bound with bindLong
         * and read with getInt.
         */
        public final static Property Type = new Property(22, Integer.class, "type", false, "TYPE");
        public final static Property Stock_qty = new Property(23, Double.class, "stock_qty", false, "STOCK_QTY");
        public final static Property Qty = new Property(24, Double.class, "qty", false, "QTY");
        public final static Property Lotno = new Property(25, String.class, "lotno", false, "LOTNO");
        /**
         * Dates are kept as TEXT strings; nothing here parses them or checks their format.
         */
        public final static Property ProductDate = new Property(26, String.class, "productDate", false, "PRODUCT_DATE");
        public final static Property ExpirDate = new Property(27, String.class, "expirDate", false, "EXPIR_DATE");
        public final static Property Remark = new Property(28, String.class, "remark", false, "REMARK");
        /**
         * org_code and branch_no, ordinals 29 and 30, are the last two columns; new fields go
         * after them in Properties, createTable, bindValues and readEntity.
         */
        public final static Property Org_code = new Property(29, String.class, "org_code", false, "ORG_CODE");
        public final static Property Branch_no = new Property(30, String.class, "branch_no", false, "BRANCH_NO");
    }

    /**
     * Null when the one-argument constructor is used; attachEntity still passes it to each entity.
     */
    private DaoSession daoSession;

    public GoodsDao(DaoConfig config) {
        super(config);
    }

    public GoodsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists an existing table is left alone; without it, execSQL throws if GOODS
        // already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column has NOT NULL or a default, so any field may be NULL; bindValues leaves null
        // fields unbound, and readEntity maps NULL back to null.
        db.execSQL("CREATE TABLE " + constraint + "\"GOODS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"BARCODE\" TEXT," + // 1: barcode
                "\"ITEM_ID\" TEXT," + // 2: item_id
                "\"ITEM_SUBID\" TEXT," + // 3: item_subid
                "\"GOODS_PY\" TEXT," + // 4: goodsPY
                "\"GOODSNAME\" TEXT," + // 5: goodsname
                "\"SPEC\" TEXT," + // 6: spec
                "\"UNIT\" TEXT," + // 7: unit
                "\"OUTPRICE\" REAL," + // 8: outprice
                "\"OUTPRICE2\" REAL," + // 9: outprice2
                "\"INPRICE\" REAL," + // 10: inprice
                "\"VIPPRICE\" REAL," + // 11: vipprice
                "\"UNIT_FACTOR\" REAL," + // 12: unit_factor
                "\"IN_RATE\" REAL," + // 13: in_rate
                "\"SALE_RATE\" REAL," + // 14: sale_rate
                "\"SUPCUST_NO\" TEXT," + // 15: supcust_no
                "\"SUPCUST_NAME\" TEXT," + // 16: supcust_name
                "\"PRODUCT_AREA\" TEXT," + // 17: product_area
                "\"ITEM_CLSNO\" TEXT," + // 18: item_clsno
                "\"ITEM_CLSNAME\" TEXT," + // 19: item_clsname
                "\"COLOR_NO\" TEXT," + // 20: color_no
                "\"SIZE_NO\" TEXT," + // 21: size_no
                "\"TYPE\" INTEGER," + // 22: type
                "\"STOCK_QTY\" REAL," + // 23: stock_qty
                "\"QTY\" REAL," + // 24: qty
                "\"LOTNO\" TEXT," + // 25: lotno
                "\"PRODUCT_DATE\" TEXT," + // 26: productDate
                "\"EXPIR_DATE\" TEXT," + // 27: expirDate
                "\"REMARK\" TEXT," + // 28: remark
                "\"ORG_CODE\" TEXT," + // 29: org_code
                "\"BRANCH_NO\" TEXT);"); // 30: branch_no
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists a missing table is not an error; without it, execSQL throws when GOODS is
        // absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GOODS\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Goods entity) {
        // Clearing first matters because the statement can be reused: a field skipped below then
        // binds as NULL, not as the value from the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // With a null id, parameter 1 stays NULL and SQLite assigns a new rowid, which
        // updateKeyAfterInsert copies back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String barcode = entity.getBarcode();
        if (barcode != null) {
            // Each bind index is the Properties ordinal plus one: barcode has ordinal 1 and index
            // 2.
            stmt.bindString(2, barcode);
        }

        String item_id = entity.getItem_id();
        if (item_id != null) {
            stmt.bindString(3, item_id);
        }

        String item_subid = entity.getItem_subid();
        if (item_subid != null) {
            stmt.bindString(4, item_subid);
        }

        String goodsPY = entity.getGoodsPY();
        if (goodsPY != null) {
            stmt.bindString(5, goodsPY);
        }

        String goodsname = entity.getGoodsname();
        if (goodsname != null) {
            stmt.bindString(6, goodsname);
        }

        String spec = entity.getSpec();
        if (spec != null) {
            stmt.bindString(7, spec);
        }

        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(8, unit);
        }

        Double outprice = entity.getOutprice();
        if (outprice != null) {
            // A null Double skips the bind, so the column holds NULL, not 0.0, and readEntity
            // returns that null on the way back.
            stmt.bindDouble(9, outprice);
        }

        Double outprice2 = entity.getOutprice2();
        if (outprice2 != null) {
            stmt.bindDouble(10, outprice2);
        }

        Double inprice = entity.getInprice();
        if (inprice != null) {
            stmt.bindDouble(11, inprice);
        }

        Double vipprice = entity.getVipprice();
        if (vipprice != null) {
            stmt.bindDouble(12, vipprice);
        }

        Double unit_factor = entity.getUnit_factor();
        if (unit_factor != null) {
            stmt.bindDouble(13, unit_factor);
        }

        Double in_rate = entity.getIn_rate();
        if (in_rate != null) {
            stmt.bindDouble(14, in_rate);
        }

        Double sale_rate = entity.getSale_rate();
        if (sale_rate != null) {
            stmt.bindDouble(15, sale_rate);
        }

        String supcust_no = entity.getSupcust_no();
        if (supcust_no != null) {
            stmt.bindString(16, supcust_no);
        }

        String supcust_name = entity.getSupcust_name();
        if (supcust_name != null) {
            stmt.bindString(17, supcust_name);
        }

        String product_area = entity.getProduct_area();
        if (product_area != null) {
            stmt.bindString(18, product_area);
        }

        String item_clsno = entity.getItem_clsno();
        if (item_clsno != null) {
            stmt.bindString(19, item_clsno);
        }

        String item_clsname = entity.getItem_clsname();
        if (item_clsname != null) {
            stmt.bindString(20, item_clsname);
        }

        String color_no = entity.getColor_no();
        if (color_no != null) {
            stmt.bindString(21, color_no);
        }

        String size_no = entity.getSize_no();
        if (size_no != null) {
            stmt.bindString(22, size_no);
        }

        Integer type = entity.getType();
        if (type != null) {
            // The Integer type widens to long for bindLong; readEntity narrows it back with
            // getInt.
            stmt.bindLong(23, type);
        }

        Double stock_qty = entity.getStock_qty();
        if (stock_qty != null) {
            stmt.bindDouble(24, stock_qty);
        }

        Double qty = entity.getQty();
        if (qty != null) {
            stmt.bindDouble(25, qty);
        }

        String lotno = entity.getLotno();
        if (lotno != null) {
            stmt.bindString(26, lotno);
        }

        String productDate = entity.getProductDate();
        if (productDate != null) {
            stmt.bindString(27, productDate);
        }

        String expirDate = entity.getExpirDate();
        if (expirDate != null) {
            stmt.bindString(28, expirDate);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(29, remark);
        }

        String org_code = entity.getOrg_code();
        if (org_code != null) {
            stmt.bindString(30, org_code);
        }

        String branch_no = entity.getBranch_no();
        if (branch_no != null) {
            // branch_no, ordinal 30, binds at index 31, the last of the 31 parameters.
            stmt.bindString(31, branch_no);
        }
    }

    @Override
    protected void attachEntity(Goods entity) {
        // The superclass attaches first; the session handed over afterwards is null when this DAO
        // was built without one.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset, the first of this entity's columns; a NULL there gives a null
        // key rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Goods readEntity(Cursor cursor, int offset) {
        // Creates an empty Goods and fills it through the three-argument overload, which holds the
        // whole column mapping.
        Goods entity = new Goods();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Goods entity, int offset) {
        // Each field reads offset plus its ordinal, so offset lets this entity's columns start
        // partway through a row; NULL becomes null for every field, including the Double and
        // Integer ones.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBarcode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setItem_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setItem_subid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGoodsPY(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGoodsname(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSpec(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUnit(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // getDouble runs only after the isNull check, so a stored NULL price stays null instead of
        // becoming a number.
        entity.setOutprice(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setOutprice2(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setInprice(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setVipprice(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
        entity.setUnit_factor(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
        entity.setIn_rate(cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13));
        entity.setSale_rate(cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14));
        entity.setSupcust_no(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSupcust_name(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setProduct_area(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setItem_clsno(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setItem_clsname(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setColor_no(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSize_no(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setType(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setStock_qty(cursor.isNull(offset + 23) ? null : cursor.getDouble(offset + 23));
        entity.setQty(cursor.isNull(offset + 24) ? null : cursor.getDouble(offset + 24));
        entity.setLotno(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setProductDate(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setExpirDate(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setRemark(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setOrg_code(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        // branch_no is read at offset plus 30, so the cursor must supply all 31 columns from
        // offset onward.
        entity.setBranch_no(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
    }

    @Override
    protected Long updateKeyAfterInsert(Goods entity, long rowId) {
        // The SQLite rowid from the insert becomes the id, so the entity can be updated or looked
        // up by key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Goods entity) {
        // A null entity returns a null key instead of throwing; an entity inserted without an id
        // set returns null until updateKeyAfterInsert fills it.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the framework issue updates and refresh entities for this table.
        return true;
    }
}
