// Stand-in for com.fm.openinstall.f.a, the SDK's intent constants (OpenInstall SDK; vendor jar, not served by any registry). The values are this stand-in's own.
package com.fm.openinstall.f;

public class a {

    /** Extra key of the notification type. */
    public static final String a = "notify_type";
    /** Notification types that open the app through the SDK. */
    public static final String b = "wakeup";
    public static final String c = "install";
}
