/*
 * Holds the text metrics for one reader layout preset, built from a font size in dp and a preset
 * index. getStyle creates the instance and calls setTextSize, which converts the dp size to pixels
 * through TextSizeHelper and derives title size and character, line and paragraph spacing from it.
 * Calling setTextSize again recomputes all metrics for the same preset.
 */
package com.tormedex.reader.model;

import android.content.Context;

public class LayoutStyle {
    public int   styleIndex;

    public float textSize;
    public float titleSize;

    public float textCharSpace;//字间距
    public float firstSpace;
    public float textLineSpace;//行间距
    public float paragraphSpace;//段间距

    public int   fontDpSize;//原dp大小

    private LayoutStyle(int styleIndex) {
        this.styleIndex = styleIndex;
    }

    public static LayoutStyle getStyle(Context context, int fontDpSize, int styleIndex) {
        LayoutStyle style = new LayoutStyle(styleIndex);
        style.setTextSize(context, fontDpSize);
        return style;
    }

    public void setTextSize(Context context, int fontDpSize) {
        this.fontDpSize = fontDpSize;
        textSize = TextSizeHelper.getFontSizeForReader(context, fontDpSize);
        // Presets differ only in line and paragraph spacing, which grow with the index; any index
        // outside 0 to 2 falls to the default branch and gets preset 3. For example, textSize 54
        // with preset 2 gives line spacing 32.4 and paragraph spacing 54.
        switch (styleIndex) {
            case 0:
                titleSize = textSize * 1.1f;
                textCharSpace = textSize * 0.01f;
                textLineSpace = textSize * 0.4f;
                paragraphSpace = textSize * 0.8f;
                // firstSpace is a fixed value of 0 or 2 and, unlike the other spacings, is not
                // scaled by textSize.
                firstSpace = 0;
                break;
            case 1:
                titleSize = textSize * 1.1f;
                textCharSpace = textSize * 0.01f;
                textLineSpace = textSize * 0.5f;
                paragraphSpace = textSize * 0.9f;
                firstSpace = 2f;
                break;
            case 2:
                titleSize = textSize * 1.1f;
                textCharSpace = textSize * 0.01f;
                textLineSpace = textSize * 0.6f;
                paragraphSpace = textSize * 1.0f;
                firstSpace = 2f;
                break;
            default:
            case 3:
                titleSize = textSize * 1.1f;
                textCharSpace = textSize * 0.01f;
                textLineSpace = textSize * 0.8f;
                paragraphSpace = textSize * 1.2f;
                firstSpace = 2f;
                break;
        }
    }

    /**
     * Builds a string from the dp size and the preset index, for example 18 and 2 give "18-2".
     */
    public String getLayoutContext() {
        return fontDpSize + "-" + styleIndex;
    }
}
