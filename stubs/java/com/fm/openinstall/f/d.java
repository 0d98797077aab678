// Stand-in for com.fm.openinstall.f.d, the SDK's preference store (OpenInstall SDK; vendor jar, not served by any registry).
package com.fm.openinstall.f;

import android.content.Context;

public class d {

    private static final String PREFS = "openinstall";

    /** Reads a flag. */
    public static boolean b(Context context, String key, boolean defValue) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    /** Stores a flag. */
    public static void a(Context context, String key, boolean value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
