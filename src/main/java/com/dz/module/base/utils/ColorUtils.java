/*
 * Resource and display helpers: colour and drawable ids resolve through ContextCompat, and the
 * screen size and eye-mode tint are plain values for callers to apply.
 */
package com.dz.module.base.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public class ColorUtils {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    /**
     * Translucent amber laid over the whole window in eye-protection mode.
     */
    public static int getEyeModeColor() {
        // Alpha 48 of 255 is about 19% opacity, so the page stays visible under the tint.
        return Color.argb(48, 255, 160, 0);
    }

    /**
     * @return the real display size in pixels, or null when it cannot be read
     */
    public static Point getScreenSize(Activity activity) {
        try {
            Point point = new Point();
            // getRealSize includes the system bar areas, unlike the usable size that getSize
            // reports.
            activity.getWindowManager().getDefaultDisplay().getRealSize(point);
            return point;
        } catch (Exception e) {
            return null;
        }
    }
}
