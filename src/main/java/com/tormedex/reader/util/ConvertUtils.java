/*
 * Turns dp into whole pixels by screen density, adding 0.5 to round non-negative values.
 */
package com.tormedex.reader.util;

import android.content.Context;

/**
 * Unit conversion for reader sizes.
 */
public class ConvertUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
