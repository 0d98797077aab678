/*
 * Runs one page turn at a time through a Scroller. start picks the target page and a state.
 * scrollToEdge sets a scroll toward an edge or back to zero. computeScroll copies the scroller's
 * position into offset each frame. finishScroll commits or drops the page, zeroes the offset and
 * returns to STATE_IDLE. The scrolling flag is the only sign that a scroll is running, and settle
 * uses it so an interrupted turn is still committed before the next begins.
 */
package com.tormedex.reader.anim;

import android.widget.Scroller;

import com.tormedex.reader.widget.DzReader;

/**
 * What the slide (style 2) and the vertical scroll (styles 4, 5) share: the pages move by offset
 * along one axis, a turn slides them to the edge and is then committed as in CurlAnim.
 */
abstract class SlideAnim extends PageAnim {
    private final boolean vertical;
    private boolean scrolling;
    // true while the page before is the target
    boolean toPrevious;
    // how far the current page has moved along the axis
    int offset;
    // the drag's extremes along the axis
    private int min;
    private int max;

    SlideAnim(DzReader reader, boolean vertical) {
        super(reader);
        this.vertical = vertical;
    }

    // a swipe or tap: the turn slides to the edge at once
    void turn(boolean previous) {
        // Swipes use the plain turn states, which scrollToEdge sends straight to the edge.
        start(previous, STATE_PRE_NEXT, STATE_PRE_PREV);
        scrollToEdge();
    }

    // a finger down at pos: the pages follow it until it is lifted
    void press(int pos, boolean previous) {
        // The drag range starts at the down point and only widens as move sees new positions.
        min = pos;
        max = pos;
        start(previous, STATE_PRE_TOUCH_DRAG_LEFT, STATE_PRE_TOUCH_DRAG_RIGHT);
        invalidateAnim();
    }

    void move(int pos) {
        min = Math.min(min, pos);
        max = Math.max(max, pos);
    }

    // Moving back past the drag's extreme by more than the touch slop cancels, as in SimpleAnim.
    void release(int pos) {
        // With a slop of 16, a drag toward the page before that reached 500 and is released at 480
        // cancels, since 496 < 500. Released at 490, it completes.
        if (state == STATE_PRE_TOUCH_DRAG_LEFT && pos + touchSlop < max) {
            state = STATE_PRE_CANCEL_NEXT;
        } else if (state == STATE_PRE_TOUCH_DRAG_RIGHT && pos - touchSlop > min) {
            state = STATE_PRE_CANCEL_PREV;
        }
        scrollToEdge();
    }

    private void start(boolean previous, int toBefore, int toAfter) {
        settle();
        toPrevious = previous;
        // When preparePage reports no page in that direction, the state records which end of the
        // book was hit and no start is announced. scrollToEdge then only calls the reader
        // listener.
        boolean available = preparePage(previous);
        if (previous) {
            state = available ? toBefore : STATE_PRE_CANCEL_BOOK_NEXT;
        } else {
            state = available ? toAfter : STATE_PRE_CANCEL_BOOK_PREV;
        }
        if (available) {
            notifyAnimStart();
        }
    }

    @Override
    public void computeScroll(Scroller scroller) {
        if (!scrolling) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            offset = vertical ? scroller.getCurrY() : scroller.getCurrX();
            // The turn finishes as soon as the final position is reached, and also when the
            // scroller reports it is done.
            if (offset == (vertical ? scroller.getFinalY() : scroller.getFinalX())) {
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
        // the page before comes from the left or from above
        int edge = vertical ? -reader.getViewHeight() : reader.getViewWidth();
        // Cancel states leave the target at 0, so the pages slide back into place.
        int target = 0;
        if (state == STATE_PRE_NEXT || state == STATE_PRE_TOUCH_DRAG_LEFT) {
            target = edge;
        } else if (state == STATE_PRE_PREV || state == STATE_PRE_TOUCH_DRAG_RIGHT) {
            target = -edge;
        }
        // The scroll always starts from the current offset. A horizontal release at offset 300
        // with width 1080 toward the edge scrolls the remaining 780.
        scrolling = true;
        if (vertical) {
            startScroll2(0, offset, 0, target - offset);
        } else {
            startScroll2(offset, 0, target - offset, 0);
        }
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
            // Turns toward the page before pass true to showNextPage2 and turns toward the page
            // after pass false. Cancelled turns redraw the current page.
            if (state == STATE_PRE_PREV || state == STATE_PRE_TOUCH_DRAG_RIGHT) {
                showNextPage2(false);
            } else if (state == STATE_PRE_NEXT || state == STATE_PRE_TOUCH_DRAG_LEFT) {
                showNextPage2(true);
            } else {
                showCurrentPage2(false);
            }
            // The offset and state are reset before notifyAnimEnd, so the animation is at rest
            // with the pages aligned when the end is announced.
            offset = 0;
            state = STATE_IDLE;
            notifyAnimEnd();
        }
    }
}
