/*
 * Holds a chapter's decoded text with its charset name, length and buffer offsets.
 */
package com.tormedex.reader.page;

import java.nio.CharBuffer;

public class DocContent {

    public String encoding = "GBK";
    public int skipBytes = 0;
    public CharBuffer text = null;
    public long length;
    public long bufferStart;
    public long bufferEnd;

}
