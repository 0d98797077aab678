/*
 * Uses SlideAnim's turn logic for the manual style and adds an auto-scroll loop for the auto
 * style; the auto flag fixes the mode once. In auto mode, each draw advances the offset by
 * scrollStep, and reaching the view height commits the page after. Touches only pause the loop and
 * let the finger shift the offset. The AutoTurnHandler is paused, resumed and stopped with the
 * touches and the lifecycle. In manual mode, swipes, drags and the lift go through turn, press,
 * move and release. Both modes paint the current page shifted up by offset and the neighbouring
 * page just below or above it.
 */
package com.tormedex.reader.anim;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.tormedex.reader.model.SettingManager;
import com.tormedex.reader.util.ConvertUtils;
import com.tormedex.reader.widget.DzReader;

/**
 * Vertical page scrolling. Style 4 (auto) moves the pages up by itself at the auto-read speed,
 * like CoverAnim; a drag shifts them while the finger is down. Style 5 (manual) turns pages by
 * dragging up (page after) or down (page before); taps on the sides turn them too.
 */
public class VerticalScrollAnimation extends SlideAnim {
    private final boolean auto;
    /**
     * Created by the first setSpeed in auto mode, which the constructor calls, so it is non-null
     * whenever auto is true.
     */
    private AutoTurnHandler autoTurn;
    /**
     * Pixels added to the offset per auto draw. autoScroll raises it to at least 1 after the int
     * cast.
     */
    private float scrollStep;
    private int nextReady = 0; // 1 when the page after has been prepared
    // offset: how far the pages have moved up (> 0) or, manual only, down (< 0)
    private int dragStart;

    public VerticalScrollAnimation(DzReader reader, boolean auto) {
        super(reader, true);
        this.auto = auto;
        direction = auto ? 4 : 5;
        if (auto) {
            // setSpeed also creates and starts the handler here, which must happen before any
            // touch or lifecycle call uses autoTurn.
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
        // Auto mode ignores swipes; only manual mode turns pages by gesture.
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
            dragStart = offset;
            return;
        }
        // A finger moving down brings the page before.
        press(maxX, touchY > maxX);
    }

    @Override
    public void onTouchMove(MotionEvent evt, int minX, int maxX) {
        recordTouch(evt);
        // Example: height 2000, offset 500 at the down, maxX 800, finger at 600 gives 500 + 200 =
        // 700. Dragging far down stops at 0 and far up at 1999, so the drag itself never reaches
        // the commit point in autoScroll.
        if (auto) {
            // auto-read only goes forward within the current turn
            offset = Math.max(0, Math.min(reader.getViewHeight() - 1, dragStart + maxX - touchY));
        } else {
            move(touchY);
            if (state == STATE_PRE_TOUCH_DRAG_LEFT) {
                // Toward the page before, the offset stays at zero or below and is measured from
                // maxX. A finger at maxX + 150 gives -150.
                offset = Math.min(0, maxX - touchY);
            } else if (state == STATE_PRE_TOUCH_DRAG_RIGHT) {
                offset = Math.max(0, maxX - touchY);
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
        release(touchY);
    }

    @Override
    public void draw(Canvas canvas) {
        // The auto step runs before the visibility check, so the offset keeps advancing while the
        // animation is hidden.
        if (auto && !autoTurn.isPaused()) {
            autoScroll();
        }
        if (getAnimVisibility() != View.VISIBLE) {
            return;
        }
        int height = reader.getViewHeight();
        canvas.clipRect(0, 0, reader.getViewWidth(), height);
        canvas.drawBitmap(getCurrentBitmap(), 0f, -offset, null);
        if (offset != 0 && isRenderReady()) {
            // With height 2000, offset 300 puts the page after at y 1700, and offset -300 puts the
            // page before at y -1700.
            canvas.drawBitmap(getNextBitmap(), 0f, offset < 0 ? -height - offset : height - offset, null);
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
        // Speed 5 gives 1.1 dp, about 3 px at a density of 3. A negative speed is treated as 0,
        // giving 0.1 dp, which autoScroll raises to 1 px.
        scrollStep = ConvertUtils.dp2px(reader.getContext(), 0.1f + speed * 0.2f);
        if (autoTurn == null) {
            // The handler is kept across speed changes and restarted on each one.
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
        offset += Math.max(1, (int) scrollStep);
        // At the view height, the page after is shown and the offset reset. If there is no page
        // after, the book end is reported and the loop paused.
        if (offset >= reader.getViewHeight()) {
            boolean next = showNextPage2(false);
            offset = 0;
            nextReady = 0;
            if (!next) {
                getReaderListener().onBookEnd();
                autoTurn.pause();
            }
        } else if (nextReady != 1) {
            // preparePage is asked once per page rather than on every frame. A false answer leaves
            // nextReady at 0, so it is asked again on the next draw.
            nextReady = preparePage(false) ? 1 : 0;
        }
    }
}
