/*
 * Closes any number of streams and skips nulls; an IOException from one is logged through ReLog
 * and the rest are still closed.
 */
package com.tormedex.reader.util;

import java.io.Closeable;
import java.io.IOException;

public class CloseUtils {

    public static void closeIO(Closeable... closeables) {
        for (Closeable c : closeables) {
            if (c != null) {
                try {
                    c.close();
                } catch (IOException e) {
                    ReLog.printStackTrace(e);
                }
            }
        }
    }
}
