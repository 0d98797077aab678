package com.tormedex.reader.anim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.tormedex.reader.ReaderAnim;
import com.tormedex.reader.ReaderContainer;
import com.tormedex.reader.listener.ReaderListener;
import com.tormedex.reader.page.PageManager;
import com.tormedex.reader.widget.DzReader;

/**
 * Base class for page-turn animations. Touch input moves through the STATE_* values, and the page
 * change itself is handed to ReaderContainer.
 */
public abstract class PageAnim {
    /**
     * no direction
     */
    public static final int DIRECTION_NONE = 0;
    /**
     * next page
     */
    public static final int DIRECTION_NEXT = 1;
    /**
     * prev page
     */
    public static final int DIRECTION_PREV = 2;
    /**
     * score page
     */
    public static final int DIRECTION_SCORE = 3;

    /**
     * STATE_PRE_CANCEL_BOOK_* means no page exists in that direction, so the listener is told the
     * book's bounds were hit.
     */
    static final int STATE_IDLE = 0x00;
    static final int STATE_PRE_PREV = 0x01;
    static final int STATE_PRE_NEXT = 0x02;
    static final int STATE_PRE_TOUCH_DRAG_RIGHT = 0x03;
    static final int STATE_PRE_TOUCH_DRAG_LEFT = 0x04;
    static final int STATE_PRE_CANCEL_PREV = 0x05;
    static final int STATE_PRE_CANCEL_NEXT = 0x06;
    static final int STATE_PRE_CANCEL_BOOK_PREV = 0x07;
    static final int STATE_PRE_CANCEL_BOOK_NEXT = 0x08;
    /**
     * touchX
     */
    int touchX;
    /**
     * touchY
     */
    int touchY;
    /**
     * reader
     */
    protected DzReader reader;
    /**
     * moveThreshold
     */
    int moveThreshold;
    /**
     * state
     */
    int state = STATE_IDLE;
    /**
     * direction
     */
    public int direction;
    int touchSlop;
    private int duration = 600;

    /**
     * .
     *
     * @param reader reader
     */
    public PageAnim(DzReader reader) {
        this.reader = reader;
        touchSlop = ViewConfiguration.get(this.reader.getContext()).getScaledTouchSlop();
        // For example, a 16px touch slop gives a moveThreshold of 2.
        moveThreshold = touchSlop / 8;
    }

    /**
     * onSwipeNext
     *
     * @param e    MotionEvent
     * @param minX min
     * @param maxX max
     */
    public abstract void onSwipeNext(MotionEvent e, int minX, int maxX);

    /**
     * onSwipePrev
     *
     * @param e    MotionEvent
     * @param minX min
     * @param maxX max
     */
    public abstract void onSwipePrev(MotionEvent e, int minX, int maxX);

    /**
     * onTouchDown
     *
     * @param e    MotionEvent
     * @param minX min
     * @param maxX max
     */
    public abstract void onTouchDown(MotionEvent e, int minX, int maxX);

    /**
     * onTouchMove
     *
     * @param e    MotionEvent
     * @param minX min
     * @param maxX max
     */
    public abstract void onTouchMove(MotionEvent e, int minX, int maxX);

    /**
     * onTouchUp
     *
     * @param e    MotionEvent
     * @param minX min
     * @param maxX max
     */
    public abstract void onTouchUp(MotionEvent e, int minX, int maxX);

    /**
     * draw
     *
     * @param canvas canvas
     */
    public abstract void draw(Canvas canvas);

    /**
     * setDuration
     *
     * @param duration duration
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * computeScroll
     *
     * @param scroller scroller
     */
    public abstract void computeScroll(Scroller scroller);

    /**
     * onResume
     */
    public void onResume() {
    }

    /**
     * onPause
     */
    public void onPause() {
    }

    /**
     * @param speed speed
     */
    public void setSpeed(float speed) {
    }

    /**
     * onDestroy
     */
    public void onDestroy() {
    }

    /**
     * startScroll2
     *
     * @param startX startX
     * @param startY startY
     * @param dx     dx
     * @param dy     dy
     */
    void startScroll2(int startX, int startY, int dx, int dy) {
        // Without a ReaderAnim there is no scroller, so nothing starts.
        if (getReaderAnim() == null) {
            return;
        }
        getReaderAnim().getScroller().startScroll(startX, startY, dx, dy, duration);
        invalidateAnim();
    }

    /**
     * startFling
     *
     * @param startX startX
     * @param startY startY
     * @param vX     vX
     * @param vY     vY
     * @param minX   minX
     * @param maxX   maxX
     * @param minY   minY
     * @param maxY   maxY
     */
    void startFling(int startX, int startY, int vX, int vY, int minX, int maxX, int minY, int maxY) {
        if (getReaderAnim() == null) {
            return;
        }
        getReaderAnim().getScroller().fling(startX, startY, vX, vY, minX, maxX, minY, maxY);
        invalidateAnim();
    }

    /**
     * @return ReaderAnim
     */
    ReaderAnim getReaderAnim() {
        return reader.getReaderAnim();
    }

    /**
     * @return ReaderContainer
     */
    ReaderContainer getReaderContainer() {
        return reader.getReaderContainer();
    }


    /**
     * @return PageManager
     */
    PageManager getRenderManager() {
        return reader.getRenderManager();
    }

    /**
     * @return boolean
     */
    boolean isRenderReady() {
        // Despite the name, this returns the page manager's pending-refresh flag.
        return reader.getRenderManager().isPendingRefresh();
    }

    /**
     * invalidateAnim
     */
    void invalidateAnim() {
        // Unlike startScroll2, this does not check getReaderAnim for null.
        getReaderAnim().invalidateView();
    }

    /**
     * getAnimVisibility
     *
     * @return visibility
     */
    int getAnimVisibility() {
        return getReaderAnim().getVisibility();
    }

    /**
     * @return Bitmap
     */
    Bitmap getCurrentBitmap() {
        return reader.getRenderManager().getFirstBitmap();
    }

    /**
     * @return Bitmap
     */
    Bitmap getNextBitmap() {
        return reader.getRenderManager().getSecondBitmap();
    }

    /**
     * @return ReaderListener
     */
    ReaderListener getReaderListener() {
        return reader.getReaderListener();
    }

    /**
     * preparePage
     *
     * @param toNextPage is next page
     * @return boolean
     */
    boolean preparePage(boolean toNextPage) {
        return getReaderContainer().preparePageForAnim(toNextPage);
    }

    /**
     * notify anim start
     */
    void notifyAnimStart() {
        getReaderContainer().onPageAnimStart();
    }

    /**
     * notify anim end
     */
    void notifyAnimEnd() {
        getReaderContainer().onPageAnimEnd();
    }

    /**
     * @param backward
     * @return boolean
     */
    boolean showNextPage2(boolean backward) {
        // True turns back to the previous page, false on to the next one.
        return getReaderContainer().showNextPage(backward);
    }

    /**
     * showCurrentPage2
     *
     * @param notifyOpen
     * @return boolean
     */
    boolean showCurrentPage2(boolean notifyOpen) {
        return getReaderContainer().showCurrentPage(notifyOpen);
    }

    /**
     * recordTouch
     *
     * @param evt MotionEvent
     */
    void recordTouch(MotionEvent evt) {
        touchX = (int) evt.getX();
        touchY = (int) evt.getY();
    }

}
