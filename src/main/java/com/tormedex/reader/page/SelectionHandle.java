/*
 * Draws and hit-tests one text-selection handle anchored to a DzChar: at the char's left edge as a
 * bar with a knob above, or at its right edge as a bar with a knob below. All sizes come from the
 * drawable width given at construction. Copies are field-by-field and share the same DzChar.
 */
package com.tormedex.reader.page;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.tormedex.reader.model.DzChar;
import com.tormedex.reader.util.ReLog;

public class SelectionHandle implements Cloneable {
    private DzChar dzChar;

    private final int handleWidth;
    private boolean onLeft;
    private final int handleRadius;

    @Override
    public Object clone() {
        return copy();
    }

    public SelectionHandle(int drawableWidth, boolean isLeft) {
        handleWidth = drawableWidth;
        onLeft = isLeft;
        // The knob radius is four widths, so a width of 4 gives 16.
        handleRadius = drawableWidth * 4;
    }

    public void setDzChar(DzChar dzChar) {
        this.dzChar = dzChar;
    }

    public DzChar getDzChar() {
        return dzChar;
    }

    public void drawHandle(Canvas canvas, Paint paint) {
        if (dzChar == null) {
            return;
        }
        RectF rect = new RectF();
        // Example: with width 4 and a char whose left is 100 and top is 50, the bar spans x 96 to
        // 100 and the knob is centred at (98, 34), touching the bar's top.
        if (onLeft) {
            rect.right = dzChar.rect.left;
            rect.left = rect.right - handleWidth;
            rect.top = dzChar.rect.top;
            rect.bottom = rect.top + dzChar.height;

            canvas.drawRect(rect, paint);
            canvas.drawCircle(rect.left + (float) handleWidth / 2, rect.top - handleRadius, handleRadius, paint);
        } else {
            rect.left = dzChar.rect.right;
            rect.right = rect.left + handleWidth;
            rect.top = dzChar.rect.top;
            rect.bottom = rect.top + dzChar.height;

            canvas.drawRect(rect, paint);
            canvas.drawCircle(rect.left + (float) handleWidth / 2, rect.bottom + handleRadius, handleRadius, paint);
        }
    }

    public boolean hitTest(int x, int y) {
        if (dzChar == null) {
            return false;
        }

        RectF testRect = new RectF();
        // The touch band is 20 widths wide and centred on the handle's edge: width 4 with a left
        // edge of 100 gives x 60 to 140. Vertically it covers only the char's rect, not the knob.
        if (onLeft) {
            testRect.right = dzChar.rect.left + handleWidth * 10;
            testRect.left = testRect.right - handleWidth * 20;
        } else {
            testRect.left = dzChar.rect.left + dzChar.width - handleWidth * 10;
            testRect.right = testRect.left + handleWidth * 20;
        }

        testRect.top = dzChar.rect.top;
        testRect.bottom = dzChar.rect.bottom;

        return testRect.contains(x, y);
    }

    /**
     * Object.clone makes a field-by-field copy; since the class implements Cloneable, the null
     * return is not reached.
     */
    public SelectionHandle copy() {
        try {
            return (SelectionHandle) super.clone();
        } catch (CloneNotSupportedException e) {
            ReLog.printStackTrace(e);
        }
        return null;
    }
}
