// Stand-in for com.wang.avi.AVLoadingIndicatorView (AVLoadingIndicatorView library; not served by any registry).
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A spinning arc in the indicator colour while visible. The layout attribute indicatorColor
 * (res-auto) sets the colour; indicatorName is accepted and ignored, as there is one indicator.
 */
public class AVLoadingIndicatorView extends View {

    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";
    private static final long TURN_MS = 1000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.WHITE);
        if (attrs != null) {
            int colorRes = attrs.getAttributeResourceValue(RES_AUTO, "indicatorColor", 0);
            String color = attrs.getAttributeValue(RES_AUTO, "indicatorColor");
            if (colorRes != 0) {
                paint.setColor(context.getColor(colorRes));
            } else if (color != null) {
                paint.setColor(Color.parseColor(color));
            }
        }
    }

    public void setIndicatorColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(w, h);
        if (size <= 0) {
            return;
        }
        float stroke = Math.max(2f, size / 10f);
        paint.setStrokeWidth(stroke);
        float left = getPaddingLeft() + (w - size) / 2f + stroke / 2f;
        float top = getPaddingTop() + (h - size) / 2f + stroke / 2f;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        float start = (System.currentTimeMillis() % TURN_MS) * 360f / TURN_MS;
        canvas.drawArc(oval, start, 270f, false, paint);
        if (getVisibility() == VISIBLE && isAttachedToWindow()) {
            postInvalidateOnAnimation();
        }
    }
}
