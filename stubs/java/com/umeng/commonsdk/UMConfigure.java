// Stand-in for com.umeng.commonsdk.UMConfigure (Umeng SDK; not served by any registry). Sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
