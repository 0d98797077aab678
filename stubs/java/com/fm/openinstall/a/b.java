// Stand-in for com.fm.openinstall.a.b, the SDK's pending wake-up store (OpenInstall SDK; vendor jar, not served by any registry). Nothing is ever pending.
package com.fm.openinstall.a;

import android.content.Context;

public class b {

    private static final b INSTANCE = new b();

    public static b a(Context context) {
        return INSTANCE;
    }

    /** Clears the pending wake-up. */
    public void c() {
    }

    /** The pending wake-up data: none. */
    public com.fm.openinstall.b.a b() {
        return null;
    }

    /** Whether a wake-up is pending. */
    public boolean a() {
        return false;
    }
}
