/*
 * Path helpers that treat null and empty input as no file.
 */
package com.dz.module.base.utils;

import android.text.TextUtils;

import java.io.File;

public class FileUtils {

    /**
     * @return the last path segment of a URL or path, without any query
     */
    public static String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String name = url;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        // The query is cut first, so slashes in it are ignored: "dir/a.txt?v=1" gives "a.txt". A
        // name with no slash comes back whole, since lastIndexOf returns -1. A trailing slash
        // gives "".
        return name.substring(name.lastIndexOf('/') + 1);
    }

    public static boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }
}
