// Stand-in for com.fm.openinstall.f.e, the SDK's link check (OpenInstall SDK; vendor jar, not served by any registry). No server: no host is an OpenInstall link.
package com.fm.openinstall.f;

public class e {

    /** Whether the host is an OpenInstall wake-up host. */
    public static boolean a(String host) {
        return false;
    }
}
