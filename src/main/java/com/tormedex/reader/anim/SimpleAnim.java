/*
 * Page turn without motion: draw shows only the current bitmap, and every gesture resolves at once
 * through finishScroll. Swipes prepare the page and turn immediately; a drag prepares on touch
 * down and resolves on touch up, where moving back more than touchSlop against the drag cancels
 * the turn. computeScroll does nothing.
 */
package com.tormedex.reader.anim;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.tormedex.reader.widget.DzReader;

public class SimpleAnim extends PageAnim {

    private int maxX;
    private int minX;

    public SimpleAnim(DzReader reader) {
        super(reader);
        direction = DIRECTION_NONE;
        notifyAnimEnd();
        // Auto refresh is off; each handler calls invalidateAnim itself.
        getRenderManager().setAutoRefresh(false);
    }

    @Override
    public void onSwipeNext(MotionEvent evt, int minX, int maxX) {
        recordTouch(evt);
        state = preparePage(true) ? STATE_PRE_NEXT : STATE_PRE_CANCEL_BOOK_NEXT;
        finishScroll();
        invalidateAnim();
    }

    @Override
    public void onSwipePrev(MotionEvent evt, int minX, int maxX) {
        recordTouch(evt);
        state = preparePage(false) ? STATE_PRE_PREV : STATE_PRE_CANCEL_BOOK_PREV;
        finishScroll();
        invalidateAnim();
    }

    @Override
    public void onTouchDown(MotionEvent evt, int minX, int maxX) {
        this.minX = minX;
        // Both extremes start at the minX argument and widen with each touch move.
        this.maxX = minX;
        recordTouch(evt);
        boolean nextDir = touchX > minX;
        boolean available = preparePage(nextDir);
        if (nextDir) {
            state = available ? STATE_PRE_TOUCH_DRAG_LEFT : STATE_PRE_CANCEL_BOOK_NEXT;
        } else {
            state = available ? STATE_PRE_TOUCH_DRAG_RIGHT : STATE_PRE_CANCEL_BOOK_PREV;
        }
        invalidateAnim();
    }

    @Override
    public void onTouchMove(MotionEvent evt, int minX, int maxX) {
        recordTouch(evt);
        if (touchX > this.maxX) {
            this.maxX = touchX;
        }
        if (touchX < this.minX) {
            this.minX = touchX;
        }
    }

    @Override
    public void onTouchUp(MotionEvent evt, int minX, int maxX) {
        recordTouch(evt);
        // E.g. slope 24 and lowest x 300: release at 350 gives 326 > 300 and cancels, while
        // release at 320 gives 296 and turns to the previous page.
        if (state == STATE_PRE_TOUCH_DRAG_RIGHT && touchX - touchSlop > this.minX) {
            state = STATE_PRE_CANCEL_PREV;
        } else if (state == STATE_PRE_TOUCH_DRAG_LEFT && touchX + touchSlop < this.maxX) {
            state = STATE_PRE_CANCEL_NEXT;
        }
        finishScroll();
        invalidateAnim();
    }

    @Override
    public void draw(Canvas canvas) {
        if (getAnimVisibility() != View.VISIBLE) {
            return;
        }
        canvas.clipRect(0, 0, reader.getViewWidth(), reader.getViewHeight());
        canvas.drawBitmap(getCurrentBitmap(), 0, 0, null);
    }

    @Override
    public void computeScroll(Scroller scroll) {
    }

    /**
     * State maps to action: cancel-book next calls onBookStart, cancel-book prev onBookEnd,
     * DRAG_RIGHT or PRE_PREV passes false, DRAG_LEFT or PRE_NEXT passes true, cancel next or prev
     * redisplays the current page, and IDLE does nothing.
     */
    private void finishScroll() {
        if (state == STATE_PRE_CANCEL_BOOK_NEXT) {
            state = STATE_IDLE;
            getReaderListener().onBookStart();
        } else if (state == STATE_PRE_CANCEL_BOOK_PREV) {
            state = STATE_IDLE;
            getReaderListener().onBookEnd();
        } else if (state == STATE_PRE_TOUCH_DRAG_RIGHT || state == STATE_PRE_PREV) {
            state = STATE_IDLE;
            showNextPage2(false);
        } else if (state == STATE_PRE_TOUCH_DRAG_LEFT || state == STATE_PRE_NEXT) {
            state = STATE_IDLE;
            showNextPage2(true);
        } else if (state == STATE_PRE_CANCEL_NEXT || state == STATE_PRE_CANCEL_PREV) {
            showCurrentPage2(false);
            state = STATE_IDLE;
        }
    }

}
