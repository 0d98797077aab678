// Stand-in for com.fm.openinstall.e.f, the SDK's effect-point recorder (OpenInstall SDK; vendor jar, not served by any registry). No server: points are not kept.
package com.fm.openinstall.e;

import android.content.Context;

public class f {

    private static final f INSTANCE = new f();

    public static f a(Context context) {
        return INSTANCE;
    }

    /** Records an effect point. */
    public void a(String point, long value) {
    }
}
