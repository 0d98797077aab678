/*
 * Applies a bold, single-line, end-ellipsized title style to any TextView.
 */
package com.dz.module.base.utils;

import android.graphics.Typeface;
import android.widget.TextView;

public class TextViewUtils {

    /**
     * Title style: bold, one line, ellipsized at the end.
     */
    public static void applyStyle(TextView textView) {
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setSingleLine(true);
        textView.setEllipsize(android.text.TextUtils.TruncateAt.END);
    }
}
