// Stand-in for com.fm.openinstall.a.f, the SDK's request centre (OpenInstall SDK; vendor jar, not served by any registry). No server: nothing is sent and no callback gets install data.
package com.fm.openinstall.a;

import android.content.Context;
import android.net.Uri;

import com.fm.openinstall.b_2;
import com.fm.openinstall.c_2;
import com.fm.openinstall.d_2;
import com.fm.openinstall.e_2;

public class f {

    private static final f INSTANCE = new f();

    public static f a() {
        return INSTANCE;
    }

    /** Initialise with the app key. */
    public void a(String appKey, Context context) {
    }

    /** Decode wake-up data. */
    public void a(Uri uri, com.fm.openinstall.b.a data, b_2 callback) {
    }

    /** Register. */
    public void a(e_2 callback) {
    }

    /** Report a wake-up. */
    public void a(String uri, d_2 callback) {
    }

    /** Fetch install data. */
    public void a(c_2 callback, long timeout) {
    }
}
