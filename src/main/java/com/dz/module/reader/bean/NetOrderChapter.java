/*
 * One chapter as returned by the order request, with its text and the ids of its neighbouring
 * chapters. convert() copies the metadata into the local Chapter db bean. The getters return
 * non-null fallbacks when the text or name is missing.
 */
package com.dz.module.reader.bean;

import android.text.TextUtils;

import com.dz.module.common.data.local.db.bean.Chapter;

import java.io.Serializable;

public class NetOrderChapter implements Serializable {

    public String chapterId;
    public String chapterName;
    public String bookId;
    public int chapterIndex;
    public String content;
    public String nextChapter;
    public String preChapter;
    public String state;
    public int cost;

    /**
     * content is not copied, so the resulting Chapter holds only metadata. The text is read
     * through getContent().
     */
    public Chapter convert() {
        Chapter chapter = new Chapter();
        chapter.chapterId = chapterId;
        chapter.chapterName = chapterName;
        chapter.chapterIndex = chapterIndex;
        chapter.bookId = bookId;
        chapter.nextChapter = nextChapter;
        chapter.preChapter = preChapter;
        chapter.cost = cost;
        chapter.state = state;
        return chapter;
    }


    /**
     * With no content, the chapter name plus a newline is returned. For example, the name "Chapter
     * 3" gives "Chapter 3\n", and a chapter with neither name nor content gives "\n".
     */
    public String getContent() {
        return TextUtils.isEmpty(content) ? getChapterName() + "\n" : content;
    }

    public String getChapterName() {
        return TextUtils.isEmpty(chapterName) ? "" : chapterName;
    }
}
