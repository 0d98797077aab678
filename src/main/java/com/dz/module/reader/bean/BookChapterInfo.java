/*
 * Response body of the chapter-list request: a chapter key plus the chapters as NetSimpleChapter
 * rows.
 */
package com.dz.module.reader.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BookChapterInfo implements Serializable {

    public String chapterKey;
    public ArrayList<NetSimpleChapter> chapterList;

}
