/*
 * Computes the fixed pixel sizes and colors used to draw reader pages: header and footer text
 * sizes, title and page paddings, battery icon geometry, the underline and the selection and
 * cursor colors. Every size is converted from dp once in the constructor, so an instance matches
 * the density of the given context. On a screen with a notch the constructor widens the paddings.
 * In landscape it widens the sides, and in portrait it pushes the page top down by the status bar
 * height and draws the header from that edge.
 */
package com.tormedex.reader.model;

import android.content.Context;

import com.tormedex.reader.util.ConvertUtils;
import com.tormedex.reader.util.HwUtils;

public class FixedStyle {
    public static final boolean isDrawHeader = true;
    public static final boolean showEdge = false;
    public static final boolean isDrawFooter = true;
    public final float headerTextSize;
    public final float footerTextSize;

    public float titleUnderLineSize;

    //个性绘制线高
    public final float underLineSize;
    //个性阅读绘制线色
    public final int underLineColor;

    //页眉起点
    public float headerTopPadding;
    //页尾终点
    public float footerBottomPadding;

    public final float titleTopPadding;
    public final float titleBottomPadding;

    //边距
    public float pageTopPadding;
    public float pageBottomPadding;
    public float pageLeftPadding;
    public float pageRightPadding;

    //边距
    public boolean drawHeaderNoPadding;

    //选中颜色
    public final int selectColor;
    public final int cursorColor;
    public final float batteryStrokeSize;

    public final float batteryWidth;
    public final float batteryHeight;
    public final float batteryTextMargin;
    public final float batteryPadding;

    /**
     * screenWidth and screenHeight are only compared with each other to choose the landscape or
     * portrait notch adjustment; they are not stored.
     */
    public FixedStyle(Context context, int screenWidth, int screenHeight) {
        drawHeaderNoPadding = false;
        // When a draw flag is false, its text size becomes 0 rather than a dp value.
        if (isDrawHeader) {
            headerTextSize = ConvertUtils.dp2px(context, 12);
        } else {
            headerTextSize = 0;
        }
        if (isDrawFooter) {
            footerTextSize = ConvertUtils.dp2px(context, 13);
        } else {
            footerTextSize = 0;
        }

        titleUnderLineSize = ConvertUtils.dp2px(context, 1.5f);

        headerTopPadding = ConvertUtils.dp2px(context, 20);
        footerBottomPadding = ConvertUtils.dp2px(context, 10);

        titleTopPadding = ConvertUtils.dp2px(context, 40);
        titleBottomPadding = ConvertUtils.dp2px(context, 40);

        pageTopPadding = ConvertUtils.dp2px(context, 30);
        pageBottomPadding = ConvertUtils.dp2px(context, 40);

        pageLeftPadding = ConvertUtils.dp2px(context, 16);
        pageRightPadding = ConvertUtils.dp2px(context, 16);

        // The default paddings set above are the starting values that the notch branch raises or
        // shifts, so they must be assigned first.
        if (HwUtils.hasNotchInScreen(context)) {
            int statusHeight = HwUtils.getStatusBarHeight(context);

            if (screenWidth > screenHeight) {
                // Math.max keeps at least the 16dp side margin and grows it to the status bar
                // height only when that is larger.
                pageLeftPadding = Math.max(pageLeftPadding, statusHeight);
                pageRightPadding = Math.max(pageRightPadding, statusHeight);
            } else {
                drawHeaderNoPadding = true;
                // The status bar height is added on top of the 30dp top padding, so body text
                // starts below both.
                pageTopPadding += statusHeight;
                pageBottomPadding = Math.max(pageBottomPadding, statusHeight);

                // headerTopPadding is replaced by the status bar height, not added to it, together
                // with drawHeaderNoPadding being true.
                headerTopPadding = statusHeight;
                // Computed after pageBottomPadding may have been raised, so the footer offset
                // follows the final bottom padding; swapping these lines would use the un-raised
                // value.
                footerBottomPadding = pageBottomPadding / 3.0f;
            }
        }

        batteryStrokeSize = ConvertUtils.dp2px(context, 1);

        batteryWidth = ConvertUtils.dp2px(context, 20);
        batteryHeight = ConvertUtils.dp2px(context, 9);
        batteryTextMargin = ConvertUtils.dp2px(context, 5);
        batteryPadding = ConvertUtils.dp2px(context, 0.5f);

        underLineSize = ConvertUtils.dp2px(context, 1);
        // Colors are ARGB ints; the selection color's alpha byte 0x50 makes it semi-transparent,
        // while the cursor and underline colors are opaque (alpha 0xff).
        selectColor = 0x500058bf;
        cursorColor = 0xff1379d6;

        underLineColor = 0xFF3EB0FF;
    }
}
