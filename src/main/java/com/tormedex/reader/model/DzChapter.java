/*
 * A chapter's id, title and character range; length is end minus start.
 */
package com.tormedex.reader.model;

public class DzChapter {
    public String id;
    public String title;
    public long start;
    public long end;

    public long length() {
        return end - start;
    }
}
