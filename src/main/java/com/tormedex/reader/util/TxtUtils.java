/*
 * Classifies single chars for page layout: fixed-width ideographs, blanks eaten at paragraph
 * starts, and chars given no width.
 */
package com.tormedex.reader.util;

/**
 * Character classes used by the page layout.
 */
public class TxtUtils {

    // CJK ideographs all share one measured width
    public static boolean isChinese(char ch) {
        return ch >= 0x4E00 && ch <= 0x9FA5;
    }

    // blanks swallowed at a paragraph start, so indents and blank lines collapse
    public static boolean isEatChar(char ch) {
        return ch == ' ' || ch == '\t' || ch == '\r' || ch == '\n' || ch == '\u3000' || ch == '\u00A0';
    }

    // control and zero-width chars take no room on the line
    public static boolean isUnShowChar(char ch) {
        // Tab, CR and LF fall below 0x20, so they count as unshown as well as eaten.
        return ch < 0x20 || ch == 0x7F || ch == '\u200B' || ch == '\uFEFF';
    }
}
