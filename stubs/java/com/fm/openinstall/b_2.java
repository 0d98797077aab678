// Stand-in for com.fm.openinstall.b_2, the wake-up decode callback of the SDK core class a_2 (OpenInstall SDK; vendor jar, not served by any registry).
package com.fm.openinstall;

import android.net.Uri;

import com.fm.openinstall.g.d;

public class b_2 {

    b_2(a_2 core, d listener, Uri uri) {
    }
}
