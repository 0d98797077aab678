/*
 * Describes one chapter document of a book: identity fields, the chapter's character offset range
 * and current position, page text and percent, total character count, and the underlined
 * selections in lineList. It crosses component boundaries as a Parcelable, so writeToParcel and
 * the Parcel constructor must keep the same field order. getBaseDoc and the copy constructor copy
 * only the identity and position fields, leaving text, percent, charSize and selections at their
 * defaults.
 */
package com.tormedex.reader.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AkDocInfo implements Parcelable {
    public String path;
    public String bookId;
    public String bookName;
    public String chapterId;
    public String chapterName;
    public int chapterIndex;
    public boolean isStoreBook = true;

    public long chapterStartPos; //章节首字偏移
    public long chapterEndPos; //章节尾字偏移

    public long currentPos; //章节当前位置

    public String pageText;
    public float percent;

    public long charSize;//书籍字符量

    public ArrayList<DzSelection> lineList = new ArrayList<>();

    public AkDocInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; lineList comes before charSize,
     * so moving a field in one method without the other shifts every later value.
     */
    protected AkDocInfo(Parcel in) {
        path = in.readString();
        bookId = in.readString();
        bookName = in.readString();
        chapterId = in.readString();
        chapterName = in.readString();
        chapterIndex = in.readInt();
        isStoreBook = in.readByte() != 0;
        chapterStartPos = in.readLong();
        chapterEndPos = in.readLong();
        currentPos = in.readLong();
        pageText = in.readString();
        percent = in.readFloat();
        lineList = in.createTypedArrayList(DzSelection.CREATOR);
        charSize = in.readLong();
    }

    public static final Creator<AkDocInfo> CREATOR = new Creator<AkDocInfo>() {
        @Override
        public AkDocInfo createFromParcel(Parcel in) {
            return new AkDocInfo(in);
        }

        @Override
        public AkDocInfo[] newArray(int size) {
            return new AkDocInfo[size];
        }
    };

    /**
     * Copies identity and offset fields only; pageText stays null, percent and charSize stay zero,
     * and lineList stays the new empty list from its initializer.
     */
    public AkDocInfo(AkDocInfo akDocInfo) {
        path = akDocInfo.path;
        bookId = akDocInfo.bookId;
        bookName = akDocInfo.bookName;
        chapterId = akDocInfo.chapterId;
        chapterName = akDocInfo.chapterName;
        chapterIndex = akDocInfo.chapterIndex;
        isStoreBook = akDocInfo.isStoreBook;
        chapterStartPos = akDocInfo.chapterStartPos;
        chapterEndPos = akDocInfo.chapterEndPos;
        currentPos = akDocInfo.currentPos;
    }

    /**
     * Chapter length in characters, e.g. start 1000 and end 1450 give 450; a negative result means
     * the end offset lies before the start.
     */
    public long getDocSize() {
        long size = chapterEndPos - chapterStartPos;
        return size;
    }

    /**
     * A null selection is ignored; in single mode existing selections are cleared first, so the
     * list ends holding only sel.
     */
    public void addSelection(DzSelection sel, boolean isSingleSelection) {
        if (sel == null) {
            return;
        }
        if (isSingleSelection) {
            lineList.clear();
        }
        lineList.add(sel);
    }

    public AkDocInfo getBaseDoc() {
        AkDocInfo dest = new AkDocInfo();
        dest.path = path;
        dest.bookId = bookId;
        dest.bookName = bookName;
        dest.chapterId = chapterId;
        dest.chapterName = chapterName;
        dest.chapterIndex = chapterIndex;
        dest.isStoreBook = isStoreBook;

        dest.chapterStartPos = chapterStartPos;
        dest.chapterEndPos = chapterEndPos;
        dest.currentPos = currentPos;

        return dest;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(bookId);
        dest.writeString(bookName);
        dest.writeString(chapterId);
        dest.writeString(chapterName);
        dest.writeInt(chapterIndex);
        dest.writeByte((byte) (isStoreBook ? 1 : 0));
        dest.writeLong(chapterStartPos);
        dest.writeLong(chapterEndPos);
        dest.writeLong(currentPos);
        dest.writeString(pageText);
        dest.writeFloat(percent);
        dest.writeTypedList(lineList);
        dest.writeLong(charSize);
    }
}
