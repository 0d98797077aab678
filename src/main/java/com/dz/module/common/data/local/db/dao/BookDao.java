/*
 * Maps Book objects to rows of the "Book" table for greenDAO's AbstractDao, which calls bindValues
 * to fill insert and update statements and readEntity to turn query rows back into objects. One
 * column order ties everything together: the Property ordinals, the column list in createTable,
 * the 0-based cursor positions in readEntity and the 1-based statement indexes in bindValues must
 * all agree. Changing any one of them alone shifts every later field. The static bindString and
 * readString helpers defined here are also used by CatalogDao and ChapterDao.
 */
package com.dz.module.common.data.local.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dz.module.common.data.local.db.bean.Book;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "Book".
 */
public class BookDao extends AbstractDao<Book, String> {

    /**
     * DaoConfig reads this constant by reflection. It must match the literal "Book" used in
     * createTable and dropTable.
     */
    public static final String TABLENAME = "Book";

    /**
     * Properties of entity Book.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, field name, primary-key flag and column name. The
         * ordinal is the column's position in readEntity, and true marks bookId as the key.
         */
        public final static Property bookId = new Property(0, String.class, "bookId", true, "BOOK_ID");
        public final static Property bookName = new Property(1, String.class, "bookName", false, "BOOK_NAME");
        public final static Property author = new Property(2, String.class, "author", false, "AUTHOR");
        public final static Property cover = new Property(3, String.class, "cover", false, "COVER");
        public final static Property currentCName = new Property(4, String.class, "currentCName", false, "CURRENT_CNAME");
        public final static Property state = new Property(5, String.class, "state", false, "STATE");
        public final static Property chapterKey = new Property(6, String.class, "chapterKey", false, "CHAPTER_KEY");
        /**
         * A boolean has no SQLite type, so it is stored as an INTEGER of 0 or 1.
         */
        public final static Property isAddShelf = new Property(7, boolean.class, "isAddShelf", false, "IS_ADD_SHELF");
        public final static Property operate = new Property(8, int.class, "operate", false, "OPERATE");
        public final static Property currentCid = new Property(9, String.class, "currentCid", false, "CURRENT_CID");
        public final static Property localChapterKey = new Property(10, String.class, "localChapterKey", false, "LOCAL_CHAPTER_KEY");
        public final static Property actionTime = new Property(11, long.class, "actionTime", false, "ACTION_TIME");
        public final static Property bookFrom = new Property(12, int.class, "bookFrom", false, "BOOK_FROM");
        public final static Property extra = new Property(13, String.class, "extra", false, "EXTRA");
    }


    /**
     * DaoSession creates this DAO with its own copy of the config, so each session has a separate
     * identity scope.
     */
    public BookDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating the table again on an existing database does nothing
        // instead of throwing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields get NOT NULL because readEntity reads them with getInt or getLong. A
        // NULL there would not come back as null.
        db.execSQL("CREATE TABLE " + constraint + "\"Book\" (" + //
                "\"BOOK_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: bookId
                "\"BOOK_NAME\" TEXT," + // 1: bookName
                "\"AUTHOR\" TEXT," + // 2: author
                "\"COVER\" TEXT," + // 3: cover
                "\"CURRENT_CNAME\" TEXT," + // 4: currentCName
                "\"STATE\" TEXT," + // 5: state
                "\"CHAPTER_KEY\" TEXT," + // 6: chapterKey
                "\"IS_ADD_SHELF\" INTEGER NOT NULL ," + // 7: isAddShelf
                "\"OPERATE\" INTEGER NOT NULL ," + // 8: operate
                "\"CURRENT_CID\" TEXT," + // 9: currentCid
                "\"LOCAL_CHAPTER_KEY\" TEXT," + // 10: localChapterKey
                "\"ACTION_TIME\" INTEGER NOT NULL ," + // 11: actionTime
                "\"BOOK_FROM\" INTEGER NOT NULL ," + // 12: bookFrom
                "\"EXTRA\" TEXT);"); // 13: extra
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true makes dropping a table that is not there a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Book\"";
        db.execSQL(sql);
    }

    /**
     * The statement is reused across entities. clearBindings is needed because bindString skips
     * null values, so without it a null field would keep the previous entity's value.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Book entity) {
        stmt.clearBindings();
        // The statement index is the Property ordinal plus one, because SQLite parameters start at
        // 1. For example, bookName (ordinal 1) binds at 2.
        bindString(stmt, 1, entity.bookId);
        bindString(stmt, 2, entity.bookName);
        bindString(stmt, 3, entity.author);
        bindString(stmt, 4, entity.cover);
        bindString(stmt, 5, entity.currentCName);
        bindString(stmt, 6, entity.state);
        bindString(stmt, 7, entity.chapterKey);
        // true binds 1 and false binds 0, matching how readEntity decodes the column.
        stmt.bindLong(8, entity.isAddShelf ? 1L: 0L);
        stmt.bindLong(9, entity.operate);
        bindString(stmt, 10, entity.currentCid);
        bindString(stmt, 11, entity.localChapterKey);
        stmt.bindLong(12, entity.actionTime);
        stmt.bindLong(13, entity.bookFrom);
        bindString(stmt, 14, entity.extra);
    }

    /**
     * Same binding for the platform SQLiteStatement. Both overloads must change together or the
     * two statement paths will store different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Book entity) {
        stmt.clearBindings();
        bindString(stmt, 1, entity.bookId);
        bindString(stmt, 2, entity.bookName);
        bindString(stmt, 3, entity.author);
        bindString(stmt, 4, entity.cover);
        bindString(stmt, 5, entity.currentCName);
        bindString(stmt, 6, entity.state);
        bindString(stmt, 7, entity.chapterKey);
        stmt.bindLong(8, entity.isAddShelf ? 1L: 0L);
        stmt.bindLong(9, entity.operate);
        bindString(stmt, 10, entity.currentCid);
        bindString(stmt, 11, entity.localChapterKey);
        stmt.bindLong(12, entity.actionTime);
        stmt.bindLong(13, entity.bookFrom);
        bindString(stmt, 14, entity.extra);
    }

    /**
     * A null value is left unbound, so after clearBindings the parameter is written as SQL NULL.
     */
    static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    static void bindString(SQLiteStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    /**
     * Checks isNull first so that SQL NULL always becomes Java null. It never relies on how
     * getString treats NULL.
     */
    static String readString(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    /**
     * offset is the cursor column where this entity's columns start. The key is the first of them.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return readString(cursor, offset + 0);
    }

    @Override
    public Book readEntity(Cursor cursor, int offset) {
        // Columns are read by position from offset. For example, with offset 0 the cover is column
        // 3 and actionTime is column 11.
        Book entity = new Book( //
            readString(cursor, offset + 0), // bookId
            readString(cursor, offset + 1), // bookName
            readString(cursor, offset + 2), // author
            readString(cursor, offset + 3), // cover
            readString(cursor, offset + 4), // currentCName
            readString(cursor, offset + 5), // state
            readString(cursor, offset + 6), // chapterKey
            cursor.getShort(offset + 7) != 0, // isAddShelf
            cursor.getInt(offset + 8), // operate
            readString(cursor, offset + 9), // currentCid
            readString(cursor, offset + 10), // localChapterKey
            cursor.getLong(offset + 11), // actionTime
            cursor.getInt(offset + 12), // bookFrom
            readString(cursor, offset + 13) // extra
        );
        return entity;
    }

    /**
     * Refreshes an existing instance in place with the same mapping. Any unsaved field changes are
     * overwritten.
     */
    @Override
    public void readEntity(Cursor cursor, Book entity, int offset) {
        entity.bookId = readString(cursor, offset + 0);
        entity.bookName = readString(cursor, offset + 1);
        entity.author = readString(cursor, offset + 2);
        entity.cover = readString(cursor, offset + 3);
        entity.currentCName = readString(cursor, offset + 4);
        entity.state = readString(cursor, offset + 5);
        entity.chapterKey = readString(cursor, offset + 6);
        // Any nonzero value reads as true, so a stored 2 also gives true.
        entity.isAddShelf = cursor.getShort(offset + 7) != 0;
        entity.operate = cursor.getInt(offset + 8);
        entity.currentCid = readString(cursor, offset + 9);
        entity.localChapterKey = readString(cursor, offset + 10);
        entity.actionTime = cursor.getLong(offset + 11);
        entity.bookFrom = cursor.getInt(offset + 12);
        entity.extra = readString(cursor, offset + 13);
     }

    /**
     * The key is the bookId string the caller set before inserting, so the SQLite rowId is ignored
     * and nothing is written back.
     */
    @Override
    protected final String updateKeyAfterInsert(Book entity, long rowId) {
        return entity.bookId;
    }

    /**
     * Returns null for a null entity instead of throwing.
     */
    @Override
    public String getKey(Book entity) {
        if(entity != null) {
            return entity.bookId;
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this assumes a non-null entity. A Book with no bookId counts as having no
     * key.
     */
    @Override
    public boolean hasKey(Book entity) {
        return entity.bookId != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
