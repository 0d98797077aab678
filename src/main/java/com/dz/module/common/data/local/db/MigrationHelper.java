/*
 * Used during a schema upgrade, migrate makes two passes over the same DAO classes. The first pass
 * snapshots each existing table into a "<table>_TEMP" copy. The listener then rebuilds the schema,
 * and the second pass copies back the columns the new DAO still declares. The snapshots must exist
 * before the listener drops anything, so these three steps must stay in this order.
 */
package com.dz.module.common.data.local.db;

import android.database.Cursor;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the rows of the given tables across a schema upgrade: each table is copied to a temp
 * table, all tables are dropped and created again through the listener, and the columns both
 * versions share are copied back.
 */
public final class MigrationHelper {

    public interface TableListener {
        void createTable(Database db, boolean ifNotExists);

        void dropTable(Database db, boolean ifExists);
    }

    @SafeVarargs
    public static void migrate(Database db, TableListener listener, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(db, daoClass).tablename;
            // Clears a temp table left by an earlier interrupted run, because CREATE TABLE ... AS
            // fails when the name is already taken.
            db.execSQL("DROP TABLE IF EXISTS \"" + table + "_TEMP\"");
            // A table that is new in this schema has no snapshot, so the second pass skips it at
            // the existence check.
            if (tableExists(db, table)) {
                db.execSQL("CREATE TABLE \"" + table + "_TEMP\" AS SELECT * FROM \"" + table + "\"");
            }
        }
        listener.dropTable(db, true);
        // ifNotExists is false, so creation throws if the drop left any table in place.
        listener.createTable(db, false);
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            String temp = config.tablename + "_TEMP";
            if (!tableExists(db, temp)) {
                continue;
            }
            List<String> columns = new ArrayList<>();
            // LIMIT 0 returns the old column names without reading any rows.
            Cursor cursor = db.rawQuery("SELECT * FROM \"" + temp + "\" LIMIT 0", null);
            List<String> oldColumns = Arrays.asList(cursor.getColumnNames());
            cursor.close();
            // Example: old columns A, B, C and new columns A, B, D copy only A and B. D must
            // accept NULL or have a default, or the INSERT fails.
            for (String column : config.allColumns) {
                if (oldColumns.contains(column)) {
                    columns.add("\"" + column + "\"");
                }
            }
            if (!columns.isEmpty()) {
                String list = TextUtils.join(",", columns);
                db.execSQL("INSERT INTO \"" + config.tablename + "\" (" + list + ") SELECT " + list
                        + " FROM \"" + temp + "\"");
            }
            db.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }
}
