/*
 * isDebug gates every debug-level method, while error() always logs; all output goes under the one
 * tag.
 */
package com.dz.module.base.utils;

import android.util.Log;

/**
 * android.util.Log wrapper; log, d, debug, info and i are one debug-level log.
 */
public class Logger {

    private static final String TAG = "dz";

    /**
     * Public and mutable, so any code can switch debug logging off for the whole process.
     */
    public static boolean isDebug = true;

    public static void log(String msg) {
        if (isDebug) {
            // String.valueOf turns a null message into the text "null", which Log.d would not
            // accept as a message.
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        log(msg);
    }

    public static void debug(String msg) {
        log(msg);
    }

    public static void info(String msg) {
        log(msg);
    }

    public static void i(String msg) {
        log(msg);
    }

    public static void error(Throwable e) {
        // Logs whatever the value of isDebug, with the throwable's stack trace.
        Log.e(TAG, "error", e);
    }

    public static void logJson(String json) {
        log(json);
    }

    public static void logDetail(String msg) {
        log(msg);
    }

    public static void logExternalStorage(boolean mounted) {
        log("external storage mounted: " + mounted);
    }
}
