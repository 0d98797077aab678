// Stand-in for com.fm.openinstall.f.b, the SDK's log (OpenInstall SDK; vendor jar, not served by any registry).
package com.fm.openinstall.f;

import android.util.Log;

public class b {

    private static final String TAG = "OpenInstall";

    /** Whether logging is on. */
    public static boolean a = false;

    /** Debug line, formatted with the args. */
    public static void a(String format, Object... args) {
        Log.d(TAG, args.length == 0 ? format : String.format(format, args));
    }

    /** Warning line. */
    public static void c(String message) {
        Log.w(TAG, message);
    }
}
