/*
 * Holds process-wide static handles to the database, file cache, download helper and
 * shared-preference data, all created by init; the getters return null until init has run. init
 * also records the channel, version tag and device id in SpData, then starts a background check of
 * external storage. Call init once, early, before any getter is used.
 */
package com.dz.module.common.data;

import android.content.Context;
import android.os.Environment;

import com.dz.module.base.utils.Logger;
import com.dz.module.base.utils.StorageUtils;
import com.dz.module.common.data.local.db.AppDatabase;
import com.dz.module.common.data.local.sp.SpData;
import com.dz.module.common.data.network.download.DownloadHelper;

import java.io.File;

public class DataManager {

    private static AppDatabase database;

    private static FileCache fileCache;

    private static DownloadHelper httpClient;

    private static SpData spData;

    public static void init(Context app, String channel, String version, String androidId) {
        database = new AppDatabase(app);
        fileCache = new FileCache(app);
        httpClient = new DownloadHelper(app);
        spData = SpData.getInstance();
        // saveConfig writes through spData, so it has to run after spData is assigned on the line
        // above.
        saveConfig(channel, version, androidId);
        checkExternalStorage();
    }

    public static AppDatabase getDatabase() {
        return database;
    }

    public static FileCache getFileCache() {
        return fileCache;
    }

    private static void saveConfig(String channel, String gitTag, String deviceId) {
        // The app flag is always written as "1", and the version argument given to init is stored
        // under gitTag.
        spData.app.setValue("1");
        spData.channel.setValue(channel);
        spData.gitTag.setValue(gitTag);
        spData.deviceId.setValue(deviceId);
    }

    // Checks in the background whether the "dz" folder exists on external storage and logs the result
    public static void checkExternalStorage() {
        io.reactivex.schedulers.Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                boolean isExist = false;
                // When storage is not mounted, the folder is never checked and false is logged.
                if(StorageUtils.isExternalStorageMounted()) {
                    String Path = Environment.getExternalStorageDirectory()+File.separator+"dz";
                    isExist = (new File(Path)).exists();
                }
                Logger.logExternalStorage(isExist);
            }
        });

    }

}
