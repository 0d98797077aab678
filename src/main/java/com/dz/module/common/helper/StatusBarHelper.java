/*
 * Sets up the status bar with ImmersionBar, and checks from the ROM version string whether a dark
 * status bar is supported.
 */
package com.dz.module.common.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.dz.module.base.utils.DeviceUtils;
import com.gyf.immersionbar.ImmersionBar;

/**
 * 用于设置状态栏样式的辅助类。
 */

public class StatusBarHelper {

    public static ImmersionBar initStatusBar(Activity activity,
                                             int color,
                                             int alpha,
                                             String tag) {
        // On model SK3-02 nothing is set up and null is returned, so callers must check the result
        // before using it.
        if(TextUtils.equals(DeviceUtils.getInstance().getModel(),"SK3-02")){
            return null;
        }
        ImmersionBar bar = ImmersionBar.with(activity)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(color);

        if (!TextUtils.isEmpty(tag)) {
            bar.addTag(tag);
        }


        return bar;
    }

    /**
     * 是否支持深色状态栏的样式。
     *
     * @return 是否支持
     */
    public static boolean supportsDarkStatusBar() {
        String os = DeviceUtils.getRomVersion();
        // Only EmotionUI strings are inspected, and the character at index 10 is read. For
        // example, "EmotionUI_3.0" gives 3 and therefore true. Only a 0 there gives false. Parse
        // failures and all other ROMs give true.
        if (os.contains("EmotionUI_") && os.length() >= 11) {
            try {
                int version = Integer.parseInt(os.substring(10, 11)); // EmotionUI_后面一位就是版本号
                return version >= 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return true;
    }
}
