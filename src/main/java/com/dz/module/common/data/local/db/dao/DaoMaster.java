/*
 * Ties the three DAOs into one schema. The static methods create or drop every table in a fixed
 * order, and the constructor registers each DAO class so that the inherited config map holds one
 * DaoConfig per table. newSession hands that map to DaoSession, which fails if a DAO was not
 * registered here. SchemaOpenHelper builds a fresh database at SCHEMA_VERSION.
 */
package com.dz.module.common.data.local.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper as the database version. A database stored with a lower number
     * goes to the subclass's upgrade handling.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        BookDao.createTable(db, ifNotExists);
        CatalogDao.createTable(db, ifNotExists);
        ChapterDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        BookDao.dropTable(db, ifExists);
        CatalogDao.dropTable(db, ifExists);
        ChapterDao.dropTable(db, ifExists);
    }

    /**
     * Wraps the platform database in greenDAO's StandardDatabase.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Builds the DaoConfig for each class, which DaoSession looks up by class. If a class is
        // missing, that lookup returns null and session creation throws.
        registerDaoClass(BookDao.class);
        registerDaoClass(CatalogDao.class);
        registerDaoClass(ChapterDao.class);
    }

    /**
     * The default session uses the Session identity scope.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}; upgrades
     * are left to the subclass.
     */
    public static abstract class SchemaOpenHelper extends DatabaseOpenHelper {
        public SchemaOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // ifNotExists is false because onCreate only runs on a database with no tables yet.
            createAllTables(db, false);
        }
    }

}
