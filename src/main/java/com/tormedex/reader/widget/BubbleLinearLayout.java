/*
 * Draws a LinearLayout as a filled rounded box with a triangular pointer at the horizontal center,
 * on either the top or the bottom edge. The constructor captures the original padding and adds
 * bubbleSize on top, and setArrowDown moves that extra space to whichever edge holds the pointer,
 * so children stay inside the box. onSizeChanged caches the size that onDraw uses to build the
 * outline.
 */
package com.tormedex.reader.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tormedex.reader.util.ConvertUtils;

/**
 * 气泡布局
 */
public class BubbleLinearLayout extends LinearLayout {

    private Paint mPaint;

    private boolean isArrowDown;

    private int width;
    private int height;

    /**
     * bubbleSize is both the pointer's height and half its base width; arcRectSize is the side of
     * each corner's bounding square, so corners have radius arcRectSize / 2.
     */
    private final int bubbleSize;
    private final int arcRectSize;

    /**
     * Saved once, before the pointer space is added, so repeated setArrowDown calls replace that
     * space rather than stacking it.
     */
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;

    public BubbleLinearLayout(Context context) {
        this(context, null);
    }

    public BubbleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Any background, even a fully transparent one, also makes LinearLayout call onDraw, which
        // it otherwise skips.
        setBackgroundColor(0x00000000);
        bubbleSize = ConvertUtils.dp2px(context, 12);
        arcRectSize = ConvertUtils.dp2px(context, 8);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xFD212224);

        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        paddingTop = getPaddingTop();
        paddingBottom = getPaddingBottom();

        setPadding(paddingLeft, paddingTop + bubbleSize, paddingRight, paddingBottom);

    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // These stay 0 until the first layout, so a draw before then produces a degenerate path.
        width = w;
        height = h;
    }

    public void setArrowDown(boolean arrowDown) {
        isArrowDown = arrowDown;
        if (isArrowDown) {
            setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom + bubbleSize);
        } else {
            setPadding(paddingLeft, paddingTop + bubbleSize, paddingRight, paddingBottom);
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path mPath = new Path();
        if (isArrowDown) {
            // The tip sits at bottom center and the box spans 0 to height - bubbleSize. For
            // example, width 200, height 100 and bubbleSize 24 give tip (100, 100) and a base from
            // x 76 to 124 at y 76; the path then runs through the bottom-right, top-right,
            // top-left and bottom-left corners and back.
            mPath.moveTo(width / 2f, height);
            mPath.lineTo(width / 2f + bubbleSize, height - bubbleSize);
            mPath.arcTo(new RectF(width - arcRectSize, height - arcRectSize - bubbleSize, width, height - bubbleSize), 90, -90);
            mPath.arcTo(new RectF(width - arcRectSize, 0, width, arcRectSize + 0), 0, -90);
            mPath.arcTo(new RectF(0, 0, arcRectSize + 0, arcRectSize + 0), 270, -90);
            mPath.arcTo(new RectF(0, height - arcRectSize - bubbleSize, arcRectSize + 0, height - bubbleSize), 180, -90);
            mPath.lineTo(width / 2f - bubbleSize, height - bubbleSize);
            mPath.lineTo(width / 2f, height);
        } else {
            // Mirror case: the tip is at top center and the box spans bubbleSize to height, with
            // the left corners visited first.
            mPath.moveTo(width / 2f, 0);
            mPath.lineTo(width / 2f - bubbleSize, 0 + bubbleSize);

            mPath.arcTo(new RectF(0, 0 + bubbleSize, 0 + arcRectSize, 0 + bubbleSize + arcRectSize), 270, -90);
            mPath.arcTo(new RectF(0, height - arcRectSize, 0 + arcRectSize, height), 180, -90);
            mPath.arcTo(new RectF(width - arcRectSize, height - arcRectSize, width, height), 90, -90);
            mPath.arcTo(new RectF(width - arcRectSize, 0 + bubbleSize, width, 0 + bubbleSize + arcRectSize), 0, -90);

            mPath.lineTo(width / 2f + bubbleSize, 0 + bubbleSize);
            mPath.lineTo(width / 2f, 0);
        }
        canvas.drawPath(mPath, mPaint);
    }
}
