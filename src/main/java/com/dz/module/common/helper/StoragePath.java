/*
 * Resolves one directory path for app storage and caches it in the single instance. getStoragePath
 * prefers the app-specific external files directory and falls back to the shared external storage
 * root. Each path it finds is cached, so later calls skip the lookup.
 */
package com.dz.module.common.helper;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class StoragePath {

    private String defaultPath = "";
    private String externalFilesPath;
    private String externalStoragePath;

    private static volatile StoragePath instance;

    private StoragePath() {
    }

    public static StoragePath getInstance() {
        if (instance == null) {
            synchronized (StoragePath.class) {
                if (instance == null) {
                    instance = new StoragePath();
                }
            }
        }
        return instance;
    }

    /**
     * 获取存储路径
     *
     */
    public String getStoragePath() {
        if (TextUtils.isEmpty(externalFilesPath)) {
            File file = com.dz.module.base.app.BaseApp.getInstance().getExternalFilesDir("");
            if (file != null) {
                externalFilesPath = file.getPath();
            }
        }
        if (!TextUtils.isEmpty(externalFilesPath)) {
            return externalFilesPath;
        }

        if (TextUtils.isEmpty(externalStoragePath)) {
            File file = Environment.getExternalStorageDirectory();
            if (file != null) {
                externalStoragePath = file.getPath();
            }
        }
        // Returns null if neither location has ever resolved; the app-specific directory is
        // retried on every call until it is found.
        return externalStoragePath;
    }


}
