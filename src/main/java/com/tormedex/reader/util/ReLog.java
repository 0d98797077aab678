/*
 * Logs a truncated stack trace of the current call site at debug level under a given tag, or
 * prints a caught exception's trace.
 */
package com.tormedex.reader.util;

import android.util.Log;

public class ReLog {
    private static final String TAG = "akreader";

    /**
     * 打印方法栈
     * @param tag     tag
     * @param message data
     */
    public static void printStackTrace(String tag, String message) {
        printStackTrace(tag, message, 10);
    }

    public static void printStackTrace(String tag, String message, int n) {
        // A new Throwable records the stack at this point; element 0 is this method itself.
        Throwable ex = new Throwable();
        StackTraceElement[] elements = ex.getStackTrace();
        // Limits output to n frames, or fewer when the stack is shorter.
        int len = Math.min(n, elements.length);
        StringBuilder sb = new StringBuilder();
        sb.append("---------------------").append(message);
        sb.append("---------------------");
        for (int i = 0; i < len; i++) {
            StackTraceElement ste = elements[i];
            sb.append("\n")
                    .append("\tat ").append(ste.toString());
        }
        Log.d(tag, sb.toString());
    }

    public static void printStackTrace(Throwable e) {
        // Writes to standard error, not the Android log.
        e.printStackTrace();
    }

}
