// Stand-in for com.fm.openinstall.OpenInstall (OpenInstall SDK; vendor jar, not served by any registry). No server: init registers nothing.
package com.fm.openinstall;

import android.content.Context;

public class OpenInstall {

    public static void init(Context context) {
    }
}
