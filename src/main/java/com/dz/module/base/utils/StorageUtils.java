/*
 * Reports whether external storage is mounted and how much of it is free.
 */
package com.dz.module.base.utils;

import android.os.Environment;
import android.os.StatFs;

public class StorageUtils {

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * @return free space on external storage in MB, or 0 when it is not mounted
     */
    public static long getAvailableSizeMb() {
        if (!isExternalStorageMounted()) {
            return 0;
        }
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Integer division drops any partial MB: 1.5 MB free reads as 1.
        return stat.getAvailableBytes() / (1024L * 1024L);
    }
}
