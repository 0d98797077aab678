/*
 * Page-curl animation that leaves fold geometry and drawing to PageCurlRenderer. Touch down and
 * swipes prepare the neighbouring page and set a state, which is a cancel-book state when no page
 * is available; moves update the fold. Touch up and swipes call scrollToEdge, which either reports
 * book start or end or starts a 500 ms Scroller run that carries the fold off screen.
 * computeScroll feeds scroller positions to the curl until the run ends, then finishScroll commits
 * or drops the turn, notifies the end and resets the curl.
 */
package com.tormedex.reader.anim;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.tormedex.reader.widget.DzReader;

public class CurlAnim extends PageAnim {
    private PageCurlRenderer curl;
    private boolean scrolling = false;
    private int minX;
    private int maxX;

    public CurlAnim(DzReader reader) {
        super(reader);
        direction = DIRECTION_NEXT;
        // 500 ms replaces PageAnim's default duration for every startScroll2 run.
        setDuration(500);
        curl = new PageCurlRenderer(reader);

        // Starts in the ended state, with auto refresh on so render updates redraw without
        // explicit ticks.
        notifyAnimEnd();
        getRenderManager().setAutoRefresh(true);
    }

    @Override
    public void onSwipeNext(MotionEvent evt, int minX, int maxX) {
        scrolling = false;
        recordTouch(evt);
        boolean available = preparePage(true);
        state = available ? STATE_PRE_NEXT : STATE_PRE_CANCEL_BOOK_NEXT;
        if (available) {
            notifyAnimStart();
            // The third fold argument is offset by touchSlop, toward lower x for a next swipe and
            // higher x for a previous swipe.
            curl.updateFold(touchX, touchY, touchX - touchSlop, maxX, false);
        }
        scrollToEdge(touchX, touchY);
        invalidateAnim();
    }

    @Override
    public void onSwipePrev(MotionEvent evt, int minX, int maxX) {
        scrolling = false;
        recordTouch(evt);
        boolean available = preparePage(false);
        state = available ? STATE_PRE_PREV : STATE_PRE_CANCEL_BOOK_PREV;
        if (available) {
            notifyAnimStart();
            curl.updateFold(touchX, touchY, touchX + touchSlop, maxX, false);
        }
        scrollToEdge(touchX, touchY);
        invalidateAnim();
    }

    @Override
    public void onTouchDown(MotionEvent evt, int minX, int maxX) {
        scrolling = false;
        this.minX = minX;
        // Both extremes start at the minX argument and then widen with each touch move.
        this.maxX = minX;
        recordTouch(evt);
        // Direction comes from where the finger lands relative to minX, e.g. minX 540 and touch
        // 800 prepares the next page.
        boolean nextDir = touchX > minX;
        boolean available = preparePage(nextDir);
        if (nextDir) {
            state = available ? STATE_PRE_TOUCH_DRAG_LEFT : STATE_PRE_CANCEL_BOOK_NEXT;
        } else {
            state = available ? STATE_PRE_TOUCH_DRAG_RIGHT : STATE_PRE_CANCEL_BOOK_PREV;
        }
        if (available) {
            notifyAnimStart();
            curl.updateFold(touchX, touchY, minX, maxX, false);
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
        // Moves reach the curl only once the render is ready, so an unavailable page leaves the
        // fold untouched.
        if (isRenderReady()) {
            curl.onMove(touchX, touchY);
            invalidateAnim();
        }
    }

    @Override
    public void onTouchUp(MotionEvent evt, int minX, int maxX) {
        recordTouch(evt);
        scrollToEdge(touchX, touchY);
    }

    @Override
    public void draw(Canvas canvas) {
        if (getAnimVisibility() != View.VISIBLE) {
            return;
        }

        // A curl direction of -1 means no fold is set, so the plain current bitmap is drawn.
        if (curl.getDirection() != -1 && isRenderReady()) {
            curl.draw(canvas, getCurrentBitmap(), getNextBitmap());
        } else {
            canvas.drawBitmap(getCurrentBitmap(), 0f, 0f, null);
        }
    }

    @Override
    public void computeScroll(Scroller scroller) {
        if (scroller.computeScrollOffset()) {
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();

            // Reaching the final point ends the run one frame early instead of drawing the fold at
            // the edge.
            if (x == scroller.getFinalX() && y == scroller.getFinalY()) {
                finishScroll();
            } else {
                curl.onMove(x, y);
                invalidateAnim();
            }
        } else {
            // This branch also runs when no scroll was started; the scrolling flag in finishScroll
            // makes it do nothing then.
            finishScroll();
        }
    }

    private void scrollToEdge(int touchX, int touchY) {
        // Cancel-book states end the gesture at once: the next variant calls onBookStart and the
        // previous variant onBookEnd.
        if (state == STATE_PRE_CANCEL_BOOK_NEXT) {
            state = STATE_IDLE;
            getReaderListener().onBookStart();
        } else if (state == STATE_PRE_CANCEL_BOOK_PREV) {
            state = STATE_IDLE;
            getReaderListener().onBookEnd();
        } else {
            // scroll the fold off screen according to the curl direction
            switch (curl.getDirection()) {
                // Cases 0 and 1 send the fold to x = -viewWidth and cases 2 and 3 to 2 *
                // viewWidth; cases 0 and 2 end at the bottom, 1 and 3 at the top, e.g. width 1080
                // and touchX 700 give dx -1780.
                case 0:
                    scrolling = true;
                    startScroll2(touchX, touchY, -reader.getViewWidth() - touchX,
                            reader.getViewHeight() - touchY);
                    break;
                case 1:
                    scrolling = true;
                    startScroll2(touchX, touchY, -reader.getViewWidth() - touchX, -touchY);
                    break;
                case 2:
                    scrolling = true;
                    startScroll2(touchX, touchY, reader.getViewWidth() * 2 - touchX,
                            reader.getViewHeight() - touchY);
                    break;
                case 3:
                    scrolling = true;
                    startScroll2(touchX, touchY, reader.getViewWidth() * 2 - touchX, -touchY);
                    break;
                default:
                    scrolling = false;
                    break;
            }
        }
    }

    /**
     * The scrolling flag makes this run once per scroll; PRE_PREV and DRAG_RIGHT pass false,
     * PRE_NEXT and DRAG_LEFT pass true, and any other state keeps the current page.
     */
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
            notifyAnimEnd();
            state = STATE_IDLE;
            // The curl is reset and released so the next gesture starts without an old fold.
            curl.reset();
            curl.release();
        }
    }


}
