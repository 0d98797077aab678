/*
 * Static bridge that passes each key and value to SharedPreferencesUtils together with the
 * application context from BaseApp.
 */
package com.dz.module.common.data.local.sp;

import com.dz.module.base.app.BaseApp;
import com.dz.module.base.utils.SharedPreferencesUtils;

public class SpStorage {
    public static void put(String key, Object value) {
        SharedPreferencesUtils.put(BaseApp.getApp(), key, value);
    }

    public static <T> T get(String key, T defaultValue) {
        return SharedPreferencesUtils.get(BaseApp.getApp(), key, defaultValue);
    }
}
