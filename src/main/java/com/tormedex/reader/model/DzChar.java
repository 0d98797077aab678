/*
 * One laid-out unit of a page, such as a text character, title, paragraph mark, image or ad. It
 * carries a type code, screen rectangle, height and width, end offset in the text, and underline
 * state. Its helpers classify the char for layout, text-to-speech sentence breaks and selection.
 * They also move its rectangle vertically while keeping its height.
 */
package com.tormedex.reader.model;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.tormedex.reader.util.TxtUtils;

public class DzChar {
    public static final int TYPE_DZ_FILE_START = 1;
    public static final int TYPE_NORMAL_FILE_START = 2;

    public static final int TYPE_DZ_TITLE = 4;
    public static final int TYPE_DZ_TITLE_LINE = 5;
    public static final int TYPE_PARAGRAPH_START = 6;
    public static final int TYPE_PARAGRAPH_END = 7;

    public static final int TYPE_IMAGE = 8;
    public static final int TYPE_TEXT = 9;
    public static final int TYPE_TEXT_EAT = 10;
    public static final int TYPE_AD = 11;
    public static final int TYPE_TEXT_JOIN = 12;
    //字符
    public char ch;
    //区域坐标
    public RectF rect;
    //字符类型
    public int type;

    /**
     * Offset of this char in the document text; DzSelection.contains compares against it.
     */
    public long endPosition;

    public float height;
    public float width;

    //是否被下划线标注
    public boolean isLined;

    public String imagePath;
    public Bitmap bitmap;

    public DzChar(char c) {
        ch = c;
        rect = new RectF();
    }

    public boolean isNormalText() {
        return type == TYPE_DZ_TITLE
                || type == TYPE_PARAGRAPH_START
                || type == TYPE_TEXT
                || type == TYPE_TEXT_JOIN;
    }

    /**
     * Uses top plus the stored height rather than rect.bottom; e.g. top 900, height 40, body
     * bottom 930 gives true.
     */
    public boolean isOutPage(RectF body) {
        return rect.top + height > body.bottom;
    }

    /**
     * Moves the rectangle offsetY below the body top, keeping its height: body top 50, offset 20,
     * height 30 give top 70, bottom 100.
     */
    public void setPageTop(RectF body, float offsetY) {
        float height = rect.height();
        rect.top = body.top + offsetY;
        rect.bottom = rect.top + height;
    }

    /**
     * Places the char directly under the ad char, again keeping its height.
     */
    public void reLayoutByAd(DzChar adChar) {
        float height = rect.height();
        rect.top = adChar.rect.bottom;
        rect.bottom = rect.top + height;
    }

    public boolean isTtsSectionEndChar() {
        return type == TYPE_IMAGE || (".!?:;。！？：；…\n").contains(String.valueOf(ch));
    }

    public boolean isInvalidTtsSectionStartChar() {
        return (",.!?:;，。！？：；、”\"》…\r\n").contains(String.valueOf(ch));
    }

    public boolean isTitleChar() {
        return type == TYPE_DZ_TITLE;
    }

    public boolean isUnShowChar() {
        return TxtUtils.isUnShowChar(ch);
    }

    public boolean isEatChar() {
        return TxtUtils.isEatChar(ch);
    }

    /**
     * True for code points in the Unicode Private Use Area range U+F000 to U+F8FF, regardless of
     * the type field.
     */
    public boolean isImageChar() {
        return ch >= 0xF000 && ch <= 0xF8FF;
    }

    public boolean isParagraphEnd() {
        return (ch == '\r' || ch == '\n');
    }

    public boolean isInvalidFirstChar() {
        return (",.!?:;，。！？：；、”》").contains(String.valueOf(ch));
    }

    public boolean isLetter() {
        return  isLowerLetter() || (ch >= 'A' && ch <= 'Z');
    }

    public boolean isLowerLetter(){
        return (ch >= 'a' && ch <= 'z');
    }

    /**
     * getChapterStarChar
     *
     * @param body   body
     * @param style  style
     * @param isdzep isdzep
     * @return DzChar
     */
    public static DzChar getChapterStarChar(RectF body, FixedStyle style, boolean isdzep) {
        DzChar dzChar;
        if (isdzep) {
            dzChar = new DzChar('\uE001');
            dzChar.type = TYPE_DZ_FILE_START;
        } else {
            dzChar = new DzChar('\uE002');
            dzChar.type = TYPE_NORMAL_FILE_START;
        }

        // The start marker is a zero-size rectangle at the body's left edge, titleTopPadding below
        // its top.
        dzChar.rect.top = body.top + style.titleTopPadding;
        dzChar.rect.left = body.left;

        dzChar.rect.right = dzChar.rect.left;
        dzChar.rect.bottom = dzChar.rect.top;

        return dzChar;
    }

    /**
     * True when the point lies above this char, or within its vertical band and left of it; with
     * top 100, bottom 140, left 50, point (30,120) is before, while (60,120) is not.
     */
    public boolean touchBefore(int x, int y) {
        if (y < rect.top) {
            return true;
        } else if (y >= rect.top && y <= rect.bottom) {
            if (x < rect.left) {
                return true;
            }
        }
        return false;
    }
}
