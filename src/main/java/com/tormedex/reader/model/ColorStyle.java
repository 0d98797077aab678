/*
 * Builds the reader's color set for a theme index. getStyle creates the instance, and initStyle
 * fills the background and text colors from app color resources. It then derives the title, header
 * and footer colors from the text color. Indexes 0 to 3 pick their own resource pair, and any
 * other value uses the bg4/text4 pair.
 */
package com.tormedex.reader.model;

import android.content.Context;
import android.os.Build;

import com.dz.reader.AppResources;

public class ColorStyle {
    public int index;

    public int pageBgColor;//页面背景
    public int titleColor;
    public int textColor;
    public int headerColor;
    public int footerColor;

    private ColorStyle(int index) {
        this.index = index;
    }

    public static ColorStyle getStyle(Context con, int theme) {
        ColorStyle color = new ColorStyle(theme);
        color.initStyle(con);
        return color;
    }

    /**
     * initStyle
     *
     * @param context context
     */
    public void initStyle(Context context) {
        try {
            switch (index) {
                case 0:
                    pageBgColor = getColor(context, AppResources.ReaderColorIds.reader_color_bg0);
                    textColor = getColor(context, AppResources.ReaderColorIds.reader_color_text0);
                    break;
                case 1:
                    pageBgColor = getColor(context, AppResources.ReaderColorIds.reader_color_bg1);
                    textColor = getColor(context, AppResources.ReaderColorIds.reader_color_text1);
                    break;
                case 2:
                    pageBgColor = getColor(context, AppResources.ReaderColorIds.reader_color_bg2);
                    textColor = getColor(context, AppResources.ReaderColorIds.reader_color_text2);
                    break;
                case 3:
                    pageBgColor = getColor(context, AppResources.ReaderColorIds.reader_color_bg3);
                    textColor = getColor(context, AppResources.ReaderColorIds.reader_color_text3);
                    break;
                default:
                    pageBgColor = getColor(context, AppResources.ReaderColorIds.reader_color_bg4);
                    textColor = getColor(context, AppResources.ReaderColorIds.reader_color_text4);
                    break;
            }

        } catch (Exception e) {
            // Resource lookup failed, so fixed fallback colors are used; the derived colors below
            // still follow from textColor.
            pageBgColor = 0xFFCCE8CF;
            textColor = 0xFF2E2E2E;
        }
        titleColor = textColor;
        // Keeps textColor's RGB and sets alpha to 0x80, about half opacity: 0xFF2E2E2E becomes
        // 0x802E2E2E.
        headerColor = (textColor & 0x00FFFFFF) | 0x80000000;
        footerColor = headerColor;
    }

    /**
     * Context.getColor exists from API 23; older versions go through the Resources method instead.
     */
    public static final int getColor(Context context, int resId) {
        int version = android.os.Build.VERSION.SDK_INT;
        int color;
        if (version >= 23) {
            color = context.getColor(resId);
        } else {
            color = context.getResources().getColor(resId);
        }
        return color;
    }

    /**
     * The theme index as a string, e.g. "2" for theme 2.
     */
    public String getColorContext() {
        return "" + index;
    }
}
