/*
 * Holds an EPUB's title, cover path, NCX path and chapters; isOpfParsed needs title, cover and
 * ncxPath all non-empty.
 */
package com.tormedex.reader.model;

import android.text.TextUtils;

import java.util.ArrayList;

public class EpubInfo {
    public String title;
    public String ncxPath;
    public String cover; //封面路径
    public ArrayList<EpubChapter> chapters;

    public boolean isOpfParsed() {
        return !TextUtils.isEmpty(title) && !TextUtils.isEmpty(cover) && !TextUtils.isEmpty(ncxPath);
    }
}
