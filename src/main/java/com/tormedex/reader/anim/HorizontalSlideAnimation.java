package com.tormedex.reader.anim;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.tormedex.reader.widget.DzReader;

/**
 * Slide page turn, the default style 2: the current page moves sideways with the finger and the
 * target page follows at its edge. Directions and states follow CurlAnim: preparePage(true) is
 * the page before (it comes in from the left), preparePage(false) the page after.
 */
public class HorizontalSlideAnimation extends PageAnim {
    private boolean scrolling = false;
    // true while the page before is the target
    private boolean toPrevious;
    // x offset of the current page: > 0 moving right, < 0 moving left
    private int offsetX;
    private int minX;
    private int maxX;

    public HorizontalSlideAnimation(DzReader reader) {
        super(reader);
        direction = 2;
        setDuration(400);
        notifyAnimEnd();
        getRenderManager().setAutoRefresh(true);
    }

    @Override
    public void onSwipeNext(MotionEvent evt, int minX, int maxX) {
        settle();
        recordTouch(evt);
        toPrevious = true;
        boolean available = preparePage(true);
        state = available ? STATE_PRE_NEXT : STATE_PRE_CANCEL_BOOK_NEXT;
        if (available) {
            notifyAnimStart();
        }
        scrollToEdge();
    }

    @Override
    public void onSwipePrev(MotionEvent evt, int minX, int maxX) {
        settle();
        recordTouch(evt);
        toPrevious = false;
        boolean available = preparePage(false);
        state = available ? STATE_PRE_PREV : STATE_PRE_CANCEL_BOOK_PREV;
        if (available) {
            notifyAnimStart();
        }
        scrollToEdge();
    }

    @Override
    public void onTouchDown(MotionEvent evt, int minX, int maxX) {
        settle();
        this.minX = minX;
        this.maxX = minX;
        recordTouch(evt);
        // A finger moving right brings the page before, as in CurlAnim.
        toPrevious = touchX > minX;
        boolean available = preparePage(toPrevious);
        if (toPrevious) {
            state = available ? STATE_PRE_TOUCH_DRAG_LEFT : STATE_PRE_CANCEL_BOOK_NEXT;
        } else {
            state = available ? STATE_PRE_TOUCH_DRAG_RIGHT : STATE_PRE_CANCEL_BOOK_PREV;
        }
        if (available) {
            notifyAnimStart();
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
        if (state == STATE_PRE_TOUCH_DRAG_LEFT) {
            offsetX = Math.max(0, touchX - minX);
        } else if (state == STATE_PRE_TOUCH_DRAG_RIGHT) {
            offsetX = Math.min(0, touchX - minX);
        }
        invalidateAnim();
    }

    @Override
    public void onTouchUp(MotionEvent evt, int minX, int maxX) {
        recordTouch(evt);
        // Moving back past the drag's extreme by more than the touch slop cancels, as in SimpleAnim.
        if (state == STATE_PRE_TOUCH_DRAG_LEFT && touchX + touchSlop < this.maxX) {
            state = STATE_PRE_CANCEL_NEXT;
        } else if (state == STATE_PRE_TOUCH_DRAG_RIGHT && touchX - touchSlop > this.minX) {
            state = STATE_PRE_CANCEL_PREV;
        }
        scrollToEdge();
    }

    @Override
    public void draw(Canvas canvas) {
        if (getAnimVisibility() != View.VISIBLE) {
            return;
        }
        int width = reader.getViewWidth();
        canvas.drawBitmap(getCurrentBitmap(), offsetX, 0f, null);
        if (offsetX != 0 && isRenderReady()) {
            canvas.drawBitmap(getNextBitmap(), toPrevious ? offsetX - width : offsetX + width, 0f, null);
        }
    }

    @Override
    public void computeScroll(Scroller scroller) {
        if (!scrolling) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            offsetX = scroller.getCurrX();
            if (offsetX == scroller.getFinalX()) {
                finishScroll();
            } else {
                invalidateAnim();
            }
        } else {
            finishScroll();
        }
    }

    private void scrollToEdge() {
        if (state == STATE_PRE_CANCEL_BOOK_NEXT) {
            state = STATE_IDLE;
            getReaderListener().onBookStart();
            return;
        } else if (state == STATE_PRE_CANCEL_BOOK_PREV) {
            state = STATE_IDLE;
            getReaderListener().onBookEnd();
            return;
        }
        int target = 0;
        if (state == STATE_PRE_NEXT || state == STATE_PRE_TOUCH_DRAG_LEFT) {
            target = reader.getViewWidth();
        } else if (state == STATE_PRE_PREV || state == STATE_PRE_TOUCH_DRAG_RIGHT) {
            target = -reader.getViewWidth();
        }
        scrolling = true;
        startScroll2(offsetX, 0, target - offsetX, 0);
    }

    // a turn still sliding is committed before a new one starts
    private void settle() {
        if (scrolling) {
            getReaderAnim().getScroller().abortAnimation();
            finishScroll();
        }
    }

    private void finishScroll() {
        if (scrolling) {
            scrolling = false;
            if (state == STATE_PRE_PREV || state == STATE_PRE_TOUCH_DRAG_RIGHT) {
                showNextPage2(false);
            } else if (state == STATE_PRE_NEXT || state == STATE_PRE_TOUCH_DRAG_LEFT) {
                showNextPage2(true);
            } else {
                showCurrentPage2(false);
            }
            offsetX = 0;
            state = STATE_IDLE;
            notifyAnimEnd();
        }
    }
}
