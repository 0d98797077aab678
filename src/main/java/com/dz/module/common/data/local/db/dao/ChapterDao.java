/*
 * Maps Chapter objects to the "Chapter" table for greenDAO. Unlike the other two tables, the key
 * is a Long in the "_id" column, which SQLite assigns. A new Chapter has a null id, bindValues
 * leaves that parameter NULL so SQLite picks the next rowid, and updateKeyAfterInsert copies the
 * new value back into the object. The Property ordinals, the createTable column order, the 0-based
 * cursor positions and the 1-based bind indexes must stay aligned.
 */
package com.dz.module.common.data.local.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dz.module.common.data.local.db.bean.Chapter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import static com.dz.module.common.data.local.db.dao.BookDao.bindString;
import static com.dz.module.common.data.local.db.dao.BookDao.readString;

/**
 * DAO for table "Chapter".
 */
public class ChapterDao extends AbstractDao<Chapter, Long> {

    public static final String TABLENAME = "Chapter";

    /**
     * Properties of entity Chapter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is named "_id" rather than following the upper-case naming of the other
         * columns. Queries and MigrationHelper's column matching use this exact name.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property bookId = new Property(1, String.class, "bookId", false, "BOOK_ID");
        public final static Property chapterId = new Property(2, String.class, "chapterId", false, "CHAPTER_ID");
        public final static Property chapterName = new Property(3, String.class, "chapterName", false, "CHAPTER_NAME");
        /**
         * chapterIndex is an int field, so its column is NOT NULL and is read with getInt.
         */
        public final static Property chapterIndex = new Property(4, int.class, "chapterIndex", false, "CHAPTER_INDEX");
        public final static Property preChapter = new Property(5, String.class, "preChapter", false, "PRE_CHAPTER");
        public final static Property nextChapter = new Property(6, String.class, "nextChapter", false, "NEXT_CHAPTER");
        public final static Property state = new Property(7, String.class, "state", false, "STATE");
        public final static Property path = new Property(8, String.class, "path", false, "PATH");
        public final static Property cost = new Property(9, int.class, "cost", false, "COST");
        /**
         * The three positions are long values stored in INTEGER NOT NULL columns and read back
         * with getLong.
         */
        public final static Property startPos = new Property(10, long.class, "startPos", false, "START_POS");
        public final static Property endPos = new Property(11, long.class, "endPos", false, "END_POS");
        public final static Property currentPos = new Property(12, long.class, "currentPos", false, "CURRENT_POS");
    }


    public ChapterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true turns a repeated creation into a no-op.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite pick new ids above any id used before, even one whose row was
        // deleted, instead of reusing it.
        db.execSQL("CREATE TABLE " + constraint + "\"Chapter\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BOOK_ID\" TEXT," + // 1: bookId
                "\"CHAPTER_ID\" TEXT," + // 2: chapterId
                "\"CHAPTER_NAME\" TEXT," + // 3: chapterName
                "\"CHAPTER_INDEX\" INTEGER NOT NULL ," + // 4: chapterIndex
                "\"PRE_CHAPTER\" TEXT," + // 5: preChapter
                "\"NEXT_CHAPTER\" TEXT," + // 6: nextChapter
                "\"STATE\" TEXT," + // 7: state
                "\"PATH\" TEXT," + // 8: path
                "\"COST\" INTEGER NOT NULL ," + // 9: cost
                "\"START_POS\" INTEGER NOT NULL ," + // 10: startPos
                "\"END_POS\" INTEGER NOT NULL ," + // 11: endPos
                "\"CURRENT_POS\" INTEGER NOT NULL );"); // 12: currentPos
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true makes dropping a table that is not there harmless.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Chapter\"";
        db.execSQL(sql);
    }

    /**
     * The statement is reused. clearBindings ensures a null id or null string field is written as
     * NULL, not the previous chapter's value.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Chapter entity) {
        stmt.clearBindings();
        Long id = entity.id;
        // With a null id, parameter 1 stays NULL and SQLite assigns the key. A set id is written
        // as given, which inserts or updates that exact row.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        bindString(stmt, 2, entity.bookId);
        bindString(stmt, 3, entity.chapterId);
        bindString(stmt, 4, entity.chapterName);
        // An int field is bound with bindLong, which widens it without loss.
        stmt.bindLong(5, entity.chapterIndex);
        bindString(stmt, 6, entity.preChapter);
        bindString(stmt, 7, entity.nextChapter);
        bindString(stmt, 8, entity.state);
        bindString(stmt, 9, entity.path);
        stmt.bindLong(10, entity.cost);
        stmt.bindLong(11, entity.startPos);
        stmt.bindLong(12, entity.endPos);
        stmt.bindLong(13, entity.currentPos);
    }

    /**
     * Mirror of the DatabaseStatement overload. Both must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Chapter entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        bindString(stmt, 2, entity.bookId);
        bindString(stmt, 3, entity.chapterId);
        bindString(stmt, 4, entity.chapterName);
        stmt.bindLong(5, entity.chapterIndex);
        bindString(stmt, 6, entity.preChapter);
        bindString(stmt, 7, entity.nextChapter);
        bindString(stmt, 8, entity.state);
        bindString(stmt, 9, entity.path);
        stmt.bindLong(10, entity.cost);
        stmt.bindLong(11, entity.startPos);
        stmt.bindLong(12, entity.endPos);
        stmt.bindLong(13, entity.currentPos);
    }

    /**
     * The key is a boxed Long, so a NULL column gives null instead of 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Chapter readEntity(Cursor cursor, int offset) {
        // Columns are read from offset. For example, with offset 0 the path is column 8 and
        // currentPos is column 12.
        Chapter entity = new Chapter( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            readString(cursor, offset + 1), // bookId
            readString(cursor, offset + 2), // chapterId
            readString(cursor, offset + 3), // chapterName
            cursor.getInt(offset + 4), // chapterIndex
            readString(cursor, offset + 5), // preChapter
            readString(cursor, offset + 6), // nextChapter
            readString(cursor, offset + 7), // state
            readString(cursor, offset + 8), // path
            cursor.getInt(offset + 9), // cost
            cursor.getLong(offset + 10), // startPos
            cursor.getLong(offset + 11), // endPos
            cursor.getLong(offset + 12) // currentPos
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Chapter entity, int offset) {
        // Refreshes an existing instance in place with the same mapping. Any unsaved field changes
        // are overwritten.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.bookId = readString(cursor, offset + 1);
        entity.chapterId = readString(cursor, offset + 2);
        entity.chapterName = readString(cursor, offset + 3);
        entity.chapterIndex = cursor.getInt(offset + 4);
        entity.preChapter = readString(cursor, offset + 5);
        entity.nextChapter = readString(cursor, offset + 6);
        entity.state = readString(cursor, offset + 7);
        entity.path = readString(cursor, offset + 8);
        entity.cost = cursor.getInt(offset + 9);
        entity.startPos = cursor.getLong(offset + 10);
        entity.endPos = cursor.getLong(offset + 11);
        entity.currentPos = cursor.getLong(offset + 12);
     }

    /**
     * Copies the rowid SQLite assigned into the entity, so later updates and deletes of this
     * object target its row. For example, inserting into an empty table gives 1, and entity.id
     * becomes 1.
     */
    @Override
    protected final Long updateKeyAfterInsert(Chapter entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    /**
     * Returns null both for a null entity and for a chapter that has not been inserted yet.
     */
    @Override
    public Long getKey(Chapter entity) {
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    /**
     * Expects a non-null entity. A chapter reports a key only after its id is set or assigned on
     * insert.
     */
    @Override
    public boolean hasKey(Chapter entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
