/*
 * A text range given by start and end offsets, with the text shown and any note. It is Parcelable,
 * so the Parcel constructor reads the four fields in the order writeToParcel writes them. The
 * two-offset constructor sets both texts to empty strings.
 */
package com.tormedex.reader.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DzSelection implements Parcelable, Cloneable {
    public long startPos;
    public long endPos;

    public String showText;
    public String noteText;

    public DzSelection(long lineStart, long lineEnd, String showText, String noteText) {
        this.startPos = lineStart;
        this.endPos = lineEnd;
        this.showText = showText;
        this.noteText = noteText;
    }

    public DzSelection(long lineStart, long lineEnd) {
        this.startPos = lineStart;
        this.endPos = lineEnd;
        this.showText = "";
        this.noteText = "";
    }

    protected DzSelection(Parcel in) {
        startPos = in.readLong();
        endPos = in.readLong();
        showText = in.readString();
        noteText = in.readString();
    }

    public static final Creator<DzSelection> CREATOR = new Creator<DzSelection>() {
        @Override
        public DzSelection createFromParcel(Parcel in) {
            return new DzSelection(in);
        }

        @Override
        public DzSelection[] newArray(int size) {
            return new DzSelection[size];
        }
    };

    /**
     * Inclusive at both ends on the char's endPosition: with range 10 to 20, chars ending at 10
     * and 20 count and 21 does not.
     */
    public boolean contains(DzChar dzChar) {
        return dzChar.endPosition >= startPos && dzChar.endPosition <= endPos;
    }

    /**
     * Compares offsets only; two selections with different texts over the same range are equal
     * here.
     */
    public boolean isEqual(DzSelection selection) {
        return startPos == selection.startPos &&
                endPos == selection.endPos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(startPos);
        parcel.writeLong(endPos);
        parcel.writeString(showText);
        parcel.writeString(noteText);
    }

    /**
     * Shallow copy via Object.clone; the copy shares the same String instances.
     */
    @Override
    public DzSelection clone() throws CloneNotSupportedException {
        return (DzSelection) super.clone();
    }
}
