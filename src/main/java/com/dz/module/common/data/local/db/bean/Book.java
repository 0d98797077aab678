package com.dz.module.common.data.local.db.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * A book the app knows of. operate is 1 when added to the shelf and 2 when removed and not yet
 * synced; actionTime is in milliseconds; bookFrom 0 marks a store book.
 */
@Entity(nameInDb = "Book")
public class Book {
    @Id
    public String bookId;
    public String bookName;
    public String author;
    public String cover;
    public String currentCName;
    public String state;
    public String chapterKey;
    public boolean isAddShelf;
    public int operate;
    public String currentCid;
    public String localChapterKey;
    public long actionTime;
    public int bookFrom;
    // Last column of the 14-argument constructor; no caller names it.
    public String extra;

    // Selection in the shelf manage list; not stored.
    @Transient
    private boolean isChecked;

    @Generated
    public Book(String bookId, String bookName, String author, String cover, String currentCName,
            String state, String chapterKey, boolean isAddShelf, int operate, String currentCid,
            String localChapterKey, long actionTime, int bookFrom, String extra) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.author = author;
        this.cover = cover;
        this.currentCName = currentCName;
        this.state = state;
        this.chapterKey = chapterKey;
        this.isAddShelf = isAddShelf;
        this.operate = operate;
        this.currentCid = currentCid;
        this.localChapterKey = localChapterKey;
        this.actionTime = actionTime;
        this.bookFrom = bookFrom;
        this.extra = extra;
    }

    @Generated
    public Book() {
    }

    public String getBookId() {
        return this.bookId;
    }

    public String getState() {
        return this.state;
    }

    public boolean getIsChecked() {
        return this.isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
