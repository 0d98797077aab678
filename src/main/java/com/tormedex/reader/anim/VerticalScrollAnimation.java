package com.tormedex.reader.anim;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.tormedex.reader.model.SettingManager;
import com.tormedex.reader.util.ConvertUtils;
import com.tormedex.reader.widget.DzReader;

/**
 * Vertical page scrolling. Style 4 (auto) moves the pages up by itself at the auto-read speed,
 * like CoverAnim; a drag shifts them while the finger is down. Style 5 (manual) turns pages by
 * dragging up (page after) or down (page before); taps on the sides turn them too.
 */
public class VerticalScrollAnimation extends PageAnim {
    private final boolean auto;
    private AutoTurnHandler autoTurn;
    private float scrollStep;
    private int nextReady = 0; // 1 when the page after has been prepared
    // how far the pages have moved up (> 0) or, manual only, down (< 0)
    private int offsetY;
    private int dragStart;
    private boolean toPrevious;
    private boolean scrolling;
    private int minY;
    private int maxY;

    public VerticalScrollAnimation(DzReader reader, boolean auto) {
        super(reader);
        this.auto = auto;
        direction = auto ? 4 : 5;
        if (auto) {
            setSpeed(SettingManager.getInstance(reader.getContext()).getAutoReadSpeed());
            notifyAnimStart();
            getRenderManager().setAutoRefresh(false);
        } else {
            setDuration(400);
            notifyAnimEnd();
            getRenderManager().setAutoRefresh(true);
        }
    }

    @Override
    public void onSwipeNext(MotionEvent evt, int minX, int maxX) {
        if (!auto) {
            turn(true);
        }
    }

    @Override
    public void onSwipePrev(MotionEvent evt, int minX, int maxX) {
        if (!auto) {
            turn(false);
        }
    }

    @Override
    public void onTouchDown(MotionEvent evt, int minX, int maxX) {
        recordTouch(evt);
        if (auto) {
            autoTurn.pause();
            dragStart = offsetY;
            return;
        }
        settle();
        minY = maxX;
        maxY = maxX;
        // A finger moving down brings the page before.
        toPrevious = touchY > maxX;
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
        if (auto) {
            // auto-read only goes forward within the current turn
            offsetY = Math.max(0, Math.min(reader.getViewHeight() - 1, dragStart + maxX - touchY));
        } else {
            minY = Math.min(minY, touchY);
            maxY = Math.max(maxY, touchY);
            if (state == STATE_PRE_TOUCH_DRAG_LEFT) {
                offsetY = Math.min(0, maxX - touchY);
            } else if (state == STATE_PRE_TOUCH_DRAG_RIGHT) {
                offsetY = Math.max(0, maxX - touchY);
            }
        }
        invalidateAnim();
    }

    @Override
    public void onTouchUp(MotionEvent evt, int minX, int maxX) {
        recordTouch(evt);
        if (auto) {
            autoTurn.resume();
            invalidateAnim();
            return;
        }
        if (state == STATE_PRE_TOUCH_DRAG_LEFT && touchY + touchSlop < maxY) {
            state = STATE_PRE_CANCEL_NEXT;
        } else if (state == STATE_PRE_TOUCH_DRAG_RIGHT && touchY - touchSlop > minY) {
            state = STATE_PRE_CANCEL_PREV;
        }
        scrollToEdge();
    }

    @Override
    public void draw(Canvas canvas) {
        if (auto && !autoTurn.isPaused()) {
            autoScroll();
        }
        if (getAnimVisibility() != View.VISIBLE) {
            return;
        }
        int height = reader.getViewHeight();
        canvas.clipRect(0, 0, reader.getViewWidth(), height);
        canvas.drawBitmap(getCurrentBitmap(), 0f, -offsetY, null);
        if (offsetY != 0 && isRenderReady()) {
            canvas.drawBitmap(getNextBitmap(), 0f, offsetY < 0 ? -height - offsetY : height - offsetY, null);
        }
    }

    @Override
    public void computeScroll(Scroller scroller) {
        if (!scrolling) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            offsetY = scroller.getCurrY();
            if (offsetY == scroller.getFinalY()) {
                finishScroll();
            } else {
                invalidateAnim();
            }
        } else {
            finishScroll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (auto) {
            autoTurn.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (auto) {
            autoTurn.pause();
        }
    }

    @Override
    public void setSpeed(float speed) {
        super.setSpeed(speed);
        if (!auto) {
            return;
        }
        // same scale as CoverAnim: 0.1dp per tick plus 0.2dp per speed step
        speed = speed < 0 ? 0 : speed;
        scrollStep = ConvertUtils.dp2px(reader.getContext(), 0.1f + speed * 0.2f);
        if (autoTurn == null) {
            autoTurn = new AutoTurnHandler(this, 18);
        }
        autoTurn.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (auto) {
            autoTurn.stop();
        }
    }

    private void autoScroll() {
        offsetY += Math.max(1, (int) scrollStep);
        if (offsetY >= reader.getViewHeight()) {
            boolean next = showNextPage2(false);
            offsetY = 0;
            nextReady = 0;
            if (!next) {
                getReaderListener().onBookEnd();
                autoTurn.pause();
            }
        } else if (nextReady != 1) {
            nextReady = preparePage(false) ? 1 : 0;
        }
    }

    private void turn(boolean previous) {
        settle();
        toPrevious = previous;
        boolean available = preparePage(previous);
        if (previous) {
            state = available ? STATE_PRE_NEXT : STATE_PRE_CANCEL_BOOK_NEXT;
        } else {
            state = available ? STATE_PRE_PREV : STATE_PRE_CANCEL_BOOK_PREV;
        }
        if (available) {
            notifyAnimStart();
        }
        scrollToEdge();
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
            target = -reader.getViewHeight();
        } else if (state == STATE_PRE_PREV || state == STATE_PRE_TOUCH_DRAG_RIGHT) {
            target = reader.getViewHeight();
        }
        scrolling = true;
        startScroll2(0, offsetY, 0, target - offsetY);
    }

    // a turn still scrolling is committed before a new one starts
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
            offsetY = 0;
            state = STATE_IDLE;
            notifyAnimEnd();
        }
    }
}
