/*
 * Maps Catalog objects to the two-column "Catalog" table: a bookId key and the stored JSON text.
 * It follows the same bind and read pattern as BookDao and uses that class's static bindString and
 * readString helpers, so a change to those helpers affects this DAO too. Because bookId is the
 * primary key, the table holds at most one catalog row per book.
 */
package com.dz.module.common.data.local.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dz.module.common.data.local.db.bean.Catalog;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import static com.dz.module.common.data.local.db.dao.BookDao.bindString;
import static com.dz.module.common.data.local.db.dao.BookDao.readString;

/**
 * DAO for table "Catalog".
 */
public class CatalogDao extends AbstractDao<Catalog, String> {

    /**
     * DaoConfig reads this constant by reflection. It must match the "Catalog" literal in the SQL
     * below.
     */
    public static final String TABLENAME = "Catalog";

    /**
     * Properties of entity Catalog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag make bookId both the first column and the key.
         */
        public final static Property bookId = new Property(0, String.class, "bookId", true, "BOOK_ID");
        public final static Property json = new Property(1, String.class, "json", false, "JSON");
    }


    public CatalogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true turns a repeated creation into a no-op.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // BOOK_ID is declared NOT NULL, so a catalog row cannot be inserted without a bookId.
        db.execSQL("CREATE TABLE " + constraint + "\"Catalog\" (" + //
                "\"BOOK_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: bookId
                "\"JSON\" TEXT);"); // 1: json
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true makes a drop of a table that is not there harmless.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Catalog\"";
        db.execSQL(sql);
    }

    /**
     * clearBindings matters here because a null json is skipped by bindString. Without it, the
     * previous catalog's JSON would be written again.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Catalog entity) {
        stmt.clearBindings();
        bindString(stmt, 1, entity.bookId);
        bindString(stmt, 2, entity.json);
    }

    /**
     * Mirror of the DatabaseStatement overload. Keep the two in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Catalog entity) {
        stmt.clearBindings();
        bindString(stmt, 1, entity.bookId);
        bindString(stmt, 2, entity.json);
    }

    /**
     * The key is the column at offset, the first of this entity's columns.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return readString(cursor, offset + 0);
    }

    /**
     * bookId comes from column offset and json from offset + 1. Either may come back null.
     */
    @Override
    public Catalog readEntity(Cursor cursor, int offset) {
        Catalog entity = new Catalog( //
            readString(cursor, offset + 0), // bookId
            readString(cursor, offset + 1) // json
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Catalog entity, int offset) {
        entity.bookId = readString(cursor, offset + 0);
        entity.json = readString(cursor, offset + 1);
     }

    /**
     * The string key is set by the caller before insert, so rowId is not used.
     */
    @Override
    protected final String updateKeyAfterInsert(Catalog entity, long rowId) {
        return entity.bookId;
    }

    /**
     * Returns null for a null entity.
     */
    @Override
    public String getKey(Catalog entity) {
        if(entity != null) {
            return entity.bookId;
        } else {
            return null;
        }
    }

    /**
     * Expects a non-null entity. It reports no key when bookId is null.
     */
    @Override
    public boolean hasKey(Catalog entity) {
        return entity.bookId != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
