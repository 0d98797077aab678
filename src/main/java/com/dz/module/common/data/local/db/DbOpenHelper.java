/*
 * Opens the greenDAO schema under the given database name and, on a version upgrade, migrates the
 * Book table with MigrationHelper. The migration uses DaoMaster to create and drop tables.
 */
package com.dz.module.common.data.local.db;

import android.content.Context;

import com.dz.module.common.data.local.db.dao.BookDao;
import com.dz.module.common.data.local.db.dao.DaoMaster;

public class DbOpenHelper extends DaoMaster.SchemaOpenHelper {

    public DbOpenHelper(Context context, String name) {
        super(context, name);
    }

    // Upgrade: runs the default upgrade, then migrates the Book table
    @Override
    public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        MigrationHelper.migrate(db, new MigrationHelper.TableListener() {
            // These callbacks are what MigrationHelper uses to rebuild the schema, and they act on
            // all tables, not just Book.
            @Override
            public void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, BookDao.class);
    }
}
