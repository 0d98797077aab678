/*
 * Copies one Book's sync fields into the serializable shape that the sync payload sends.
 */
package com.dz.module.shelf.bean;

import android.text.TextUtils;

import com.dz.module.common.data.local.db.bean.Book;

import java.io.Serializable;

public class ShelfSyncBookBean implements Serializable {
    public String bookId;
    public long actionTime;
    public int operate;
    public String currentCid;
    public String chapterKey;

    public ShelfSyncBookBean(Book book) {
        bookId = book.bookId;
        currentCid = book.currentCid;
        // An empty local chapter key is sent as "0".
        if (TextUtils.isEmpty(book.localChapterKey)) {
            chapterKey = "0";
        } else {
            chapterKey = book.localChapterKey;
        }
        // Divides by 1000 and truncates, so 1999 becomes 1.
        actionTime = toSeconds(book.actionTime);
        operate = book.operate;
    }

    private long toSeconds(long times) {
        return times / 1000;
    }
}
