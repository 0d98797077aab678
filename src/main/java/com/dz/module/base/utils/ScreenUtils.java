/*
 * Converts dp to pixels, and reads and sets screen brightness. Brightness is set on a single
 * activity's window, and the system setting is left unchanged.
 */
package com.dz.module.base.utils;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.WindowManager;

public class ScreenUtils {

    public static int dip2px(Context context, int dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, which gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * @return the system brightness on its 0-255 scale
     */
    public static int getSystemBrightness(Context context) {
        // Falls back to 255, full brightness, when the setting cannot be read.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    /**
     * @param brightness 0-255, or a negative value to follow the system brightness
     */
    public static void setWindowBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = brightness < 0
                ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : brightness / 255f;
        activity.getWindow().setAttributes(lp);
    }

    public static void setWindowBrightnessPercent(Activity activity, int percent) {
        // Integer maths truncates: 50 percent gives 12750 / 100 = 127. A negative percent stays
        // negative and so follows the system brightness.
        setWindowBrightness(activity, percent * 255 / 100);
    }
}
