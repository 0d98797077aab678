// Stand-in for com.haozhang.lib.SlantedTextView (SlantedTextView library; not served by any registry).
package com.haozhang.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A band across the top-right corner with the slanted text written along it.
 */
public class SlantedTextView extends View {

    private final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path band = new Path();
    private String text = "";

    public SlantedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This stub reads none of the library's XML attributes, such as slanted text, colours,
        // length or mode, and always draws a red top-right band with white text, unlike the
        // library.
        bandPaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setSlantedText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float size = Math.min(w, h);
        if (size <= 0) {
            return;
        }
        // The band runs between the diagonals at 1/3 and 2/3 of the corner square.
        float inner = size / 3f;
        float outer = size * 2f / 3f;
        band.reset();
        band.moveTo(w - outer, 0);
        band.lineTo(w - inner, 0);
        band.lineTo(w, inner);
        band.lineTo(w, outer);
        band.close();
        canvas.drawPath(band, bandPaint);

        textPaint.setTextSize(inner * 0.6f);
        float cx = w - size / 2f;
        float cy = size / 2f;
        canvas.save();
        canvas.rotate(45, cx, cy);
        // The band's centre line lies size/(2*sqrt(2)) from the corner square's centre.
        float offset = (float) (size / (2 * Math.sqrt(2)));
        canvas.drawText(text, cx, cy - offset - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
        canvas.restore();
    }
}
