/*
 * Holds one table-of-contents entry. isAvailable treats a null and an empty title or path alike,
 * and it never looks at id.
 */
package com.tormedex.reader.model;

import android.text.TextUtils;

/**
 * One navPoint of an EPUB table of contents.
 */
public class EpubChapter {
    public String id;
    public String name;
    public String path;

    // a chapter needs a title and a file to be listed
    public boolean isAvailable() {
        return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(path);
    }
}
