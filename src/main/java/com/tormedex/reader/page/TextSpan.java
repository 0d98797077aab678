/*
 * Tracks an index span with a progress value; end is -1 until setEnd closes it.
 */
package com.tormedex.reader.page;

public class TextSpan {

    public int start;

    public int end;

    public float progress;

    public TextSpan(int start, float progress) {
        this.start = start;
        this.end = -1;
        this.progress = progress;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public float getProgress() {
        return progress;
    }

    public boolean hasEnd() {
        return end != -1;
    }

    /**
     * The count is inclusive: start 4 and end 7 give 4; an open span gives 0.
     */
    public int getLength() {
        if (end == -1) {
            return 0;
        }
        return end - start + 1;
    }

}
