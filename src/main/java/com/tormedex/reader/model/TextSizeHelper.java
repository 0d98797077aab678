/*
 * Converts dp font sizes to pixels. The reader path multiplies by the display density rounded to a
 * whole number, so a density of 2.75 counts as 3 and 18dp becomes 54px. The UI path always
 * multiplies by 3 and ignores the context.
 */
package com.tormedex.reader.model;

import android.content.Context;

public class TextSizeHelper {

    public static int getFontSizeForUI(Context context, int dpSize) {
        return dpSize * 3;
    }

    public static int getFontSizeForReader(Context context, int dpSize) {
        return (int) (dpSize * getDpDensity(context) + 0.5f);
    }

    private static int getDpDensity(Context context) {
        return (int) (context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
