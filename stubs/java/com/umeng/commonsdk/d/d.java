// Stand-in for com.umeng.commonsdk.d.d, the Umeng device-id helper (Umeng SDK; not served by any registry).
package com.umeng.commonsdk.d;

import android.content.Context;
import android.provider.Settings;

public class d {

    /** The device id: the system's ANDROID_ID. */
    public static String d(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
