/*
 * Draws the current page bitmap unchanged. It then fills a rectangle over each char of the
 * reader's current TTS section that is normal text and lies on this page, in FixedStyle's select
 * color. The highlight is rebuilt from the section on every draw, so nothing is cached between
 * frames.
 */
package com.tormedex.reader.anim;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.tormedex.reader.model.DzChar;
import com.tormedex.reader.model.FixedStyle;
import com.tormedex.reader.model.TtsSection;
import com.tormedex.reader.widget.DzReader;

/**
 * Voice mode (style 6): shows the current page and marks the chars of the section being spoken.
 * Pages follow the speech (DzReader.syncTtsSection), so swipes and drags are ignored.
 */
public class TtsHighlightAnimation extends PageAnim {
    private final Paint highlightPaint;

    public TtsHighlightAnimation(DzReader reader) {
        super(reader);
        direction = 6;
        // FixedStyle is built only to read selectColor for the paint. The color is fixed at
        // construction.
        FixedStyle style = new FixedStyle(reader.getContext(), reader.getViewWidth(), reader.getViewHeight());
        highlightPaint = new Paint();
        highlightPaint.setColor(style.selectColor);
        highlightPaint.setStyle(Paint.Style.FILL);
        // Unlike the slide style, this one announces a start at creation and never announces an
        // end.
        notifyAnimStart();
        getRenderManager().setAutoRefresh(true);
    }

    @Override
    public void onSwipeNext(MotionEvent e, int minX, int maxX) {
    }

    @Override
    public void onSwipePrev(MotionEvent e, int minX, int maxX) {
    }

    @Override
    public void onTouchDown(MotionEvent e, int minX, int maxX) {
    }

    @Override
    public void onTouchMove(MotionEvent e, int minX, int maxX) {
    }

    @Override
    public void onTouchUp(MotionEvent e, int minX, int maxX) {
    }

    @Override
    public void draw(Canvas canvas) {
        if (getAnimVisibility() != View.VISIBLE) {
            return;
        }
        canvas.drawBitmap(getCurrentBitmap(), 0f, 0f, null);
        TtsSection section = reader.getCurrentTtsSection();
        // A null section or a null char list leaves the page drawn with no highlight.
        if (section == null || section.charList == null) {
            return;
        }
        for (DzChar dc : section.charList) {
            if (dc.isNormalText() && reader.isInCurrentPage(dc)) {
                // Each box runs from the char's top to its top plus its height, not to
                // rect.bottom.
                canvas.drawRect(dc.rect.left, dc.rect.top, dc.rect.right, dc.rect.top + dc.height, highlightPaint);
            }
        }
    }

    /**
     * Nothing scrolls here, so the scroller is never read.
     */
    @Override
    public void computeScroll(Scroller scroller) {
    }
}
