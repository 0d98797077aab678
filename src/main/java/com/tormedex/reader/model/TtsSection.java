/*
 * Groups DzChar items from one chapter of a book for text-to-speech and turns them into spoken
 * text and a string key made of the ids and the list's hash code.
 */
package com.tormedex.reader.model;

import com.tormedex.reader.util.ReLog;

import java.util.ArrayList;

public class TtsSection {

    public String bookId;
    public String chapterId;

    public ArrayList<DzChar> charList;

    public TtsSection(String bookId, String chapterId, ArrayList<DzChar> charList) {
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.charList = charList;
    }

    /**
     * Appends one character per item, except that image items each add the two-character
     * placeholder word.
     */
    public String getText() {
        StringBuilder sb = new StringBuilder();
        for (DzChar dzChar : charList) {
            // type 8 is an image; it is read out as a placeholder word
            if (dzChar.type == 8) {
                sb.append("图片");
            } else {
                sb.append(dzChar.ch);
            }
        }
        return sb.toString();
    }

    public String getKey() {
        return bookId + chapterId + charList.hashCode();
    }

    /**
     * Returns null for an index outside the list; the try block additionally logs and returns null
     * if get throws.
     */
    public DzChar getChar(int index) {
        if (index >= 0 && index < charList.size()) {
            try {
                return charList.get(index);
            } catch (Exception e) {
                ReLog.printStackTrace(e);
                return null;
            }
        }
        return null;
    }

    /**
     * On an empty list, get(-1) throws, and the exception is logged and null is returned, so
     * callers must handle null.
     */
    public DzChar getEnd() {
        try {
            return charList.get(charList.size() - 1);
        } catch (Exception e) {
            ReLog.printStackTrace(e);
            return null;
        }
    }
}
