package com.dz.module.common.data.local.db.bean;

import android.text.TextUtils;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

import java.io.File;

/**
 * One chapter of a book. preChapter/nextChapter hold the ids of the neighbouring chapters, path
 * the file with the downloaded text, and the positions are offsets into that text.
 */
@Entity(nameInDb = "Chapter")
public class Chapter {
    @Id(autoincrement = true)
    public Long id;
    public String bookId;
    public String chapterId;
    public String chapterName;
    public int chapterIndex;
    public String preChapter;
    public String nextChapter;
    public String state;
    public String path;
    public int cost;
    public long startPos;
    public long endPos;
    public long currentPos;

    @Generated
    public Chapter(Long id, String bookId, String chapterId, String chapterName, int chapterIndex,
            String preChapter, String nextChapter, String state, String path, int cost,
            long startPos, long endPos, long currentPos) {
        this.id = id;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.chapterIndex = chapterIndex;
        this.preChapter = preChapter;
        this.nextChapter = nextChapter;
        this.state = state;
        this.path = path;
        this.cost = cost;
        this.startPos = startPos;
        this.endPos = endPos;
        this.currentPos = currentPos;
    }

    @Generated
    public Chapter() {
    }

    public String getChapterName() {
        return this.chapterName;
    }

    /**
     * True when the chapter text has been downloaded: its file is set and still on disk.
     */
    public boolean isAvailable() {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }
}
