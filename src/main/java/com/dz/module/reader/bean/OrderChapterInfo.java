/*
 * Result of ordering a chapter: an order state, billing fields and the chapter itself. The
 * accessors return "" instead of null when the chapter or a field is missing.
 */
package com.dz.module.reader.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class OrderChapterInfo implements Serializable {

    public String state;
    public String billingType;
    public String price;
    public String url;
    public NetOrderChapter chapter;


    /**
     * A successful state alone is not enough. The chapter must also carry a bookId, a chapterId
     * and non-empty text, so a successful order with empty content returns false.
     */
    public boolean hasContent() {
        return TextUtils.equals(state, "1")
                && chapter != null
                && !TextUtils.isEmpty(chapter.bookId)
                && !TextUtils.isEmpty(chapter.chapterId)
                && !TextUtils.isEmpty(chapter.content);
    }

    public String getContent() {
        return chapter == null ? "" : chapter.getContent();
    }

    public String getBookId() {
        return chapter == null || TextUtils.isEmpty(chapter.bookId) ? "" : chapter.bookId;
    }

    public String getChapterId() {
        return chapter == null || TextUtils.isEmpty(chapter.chapterId) ? "" : chapter.chapterId;
    }

    /**
     * Only a state of exactly "1" counts. Null or any other value gives false.
     */
    public boolean isOrderSuccess() {
        return TextUtils.equals("1", state);
    }
}
