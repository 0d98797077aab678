/*
 * Auto-reading animation: the current page is drawn below a horizontal edge at pageY + dragOffset
 * and the next page above it, with two gradient shadows at the edge. An AutoTurnHandler ticks
 * every 18 ms, and each draw while not paused advances the edge by scrollStep through autoScroll,
 * which prepares the next page and turns it when the edge reaches the bottom padding. Touch pauses
 * the ticks, moving drags the edge within the padding bounds, and touch up folds the drag into
 * pageY and resumes. Swipes and computeScroll are ignored.
 */
package com.tormedex.reader.anim;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.widget.Scroller;

import com.tormedex.reader.model.FixedStyle;
import com.tormedex.reader.model.SettingManager;
import com.tormedex.reader.util.ConvertUtils;
import com.tormedex.reader.widget.DzReader;

/**
 * CoverAnim .
 */
public class CoverAnim extends PageAnim {
    private GradientDrawable shadowAbove;
    private GradientDrawable shadowBelow;
    private int bottomPadding;
    private int topPadding;// header padding
    /**
     * Temporary offset while a finger is down; folded into pageY on touch up.
     */
    private int dragOffset;// move
    private int pageY;// The offset from the current content area
    private int shadowWidth;
    private float scrollStep = 1.0f;
    private int screenHeight = 0;
    private Rect srcRect = null;
    private Rect dstRect = null;
    private int nextReady = 0; // 1 when the next page has been prepared
    private AutoTurnHandler autoTurn;

    /**
     * Construct anim
     *
     * @param reader reader
     */
    public CoverAnim(DzReader reader) {
        super(reader);
        direction = DIRECTION_SCORE;
        FixedStyle fixedStyle = new FixedStyle(reader.getContext(), reader.getViewWidth(), reader.getViewHeight()); // which is top padding for header View
        topPadding = (int) fixedStyle.pageTopPadding;
        bottomPadding = (int) fixedStyle.pageBottomPadding;
        screenHeight = reader.getViewHeight();
        srcRect = new Rect();
        dstRect = new Rect();
        // first pageY
        pageY = topPadding;
        shadowWidth = ConvertUtils.dp2px(reader.getContext(), 3.5f);
        shadowBelow = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{
                        0x88333333, 0x77333333, 0x66333333, 0x55333333, 0x44333333, 0x33333333, 0x22333333, 0x11333333,
                        0x00333333
                });
        shadowAbove = new GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{
                        0x66FDFDFD, 0x55FDFDFD, 0x44FDFDFD, 0x33FDFDFD, 0x22FDFDFD, 0x11FDFDFD, 0x00FDFDFD,
                });
        float speedFloat = SettingManager.getInstance(this.reader.getContext()).getAutoReadSpeed();
        // A speed setting s maps to 0.1 + 0.2s dp per tick, e.g. 5 gives 1.1 dp; dp2px yields an
        // int (it is assigned to the int shadowWidth), so the step is whole pixels.
        speedFloat = speedFloat * 0.2f + 0.1f;
        scrollStep = ConvertUtils.dp2px(this.reader.getContext(), speedFloat);
        // The animation is announced as started at construction, with auto refresh off since the
        // handler's ticks drive redraws.
        notifyAnimStart();
        getRenderManager().setAutoRefresh(false);
        autoTurn = new AutoTurnHandler(this, 18);
        autoTurn.start();
    }

    @Override
    public void onSwipeNext(MotionEvent evt, int minX, int maxX) {
    }

    @Override
    public void onSwipePrev(MotionEvent evt, int minX, int maxX) {
    }

    @Override
    public void onTouchDown(MotionEvent evt, int minX, int maxX) {
        recordTouch(evt);
        // Pausing stops autoScroll in draw, so only touch moves redraw while the finger is down.
        autoTurn.pause();
    }

    @Override
    public void onTouchMove(MotionEvent evt, int minX, int maxX) {
        recordTouch(evt);
        // If the edge would pass topPadding going up or screenHeight - bottomPadding going down,
        // the drag is dropped and pageY pinned there; e.g. topPadding 60, pageY 100, dragOffset
        // -50 gives 50, so pageY becomes 60 and dragOffset 0.
        dragOffset = touchY - maxX;
        if (dragOffset <= 0) {
            // up
            if (pageY + dragOffset <= topPadding) {
                dragOffset = 0;
                pageY = topPadding;
            }
        } else {
            // down
            if (pageY + dragOffset >= screenHeight - bottomPadding) {
                dragOffset = 0;
                pageY = screenHeight - bottomPadding;
            }
        }
        invalidateAnim();
    }

    @Override
    public void onTouchUp(MotionEvent evt, int minX, int maxX) {
        pageY = pageY + dragOffset;
        dragOffset = 0;
        invalidateAnim();
        autoTurn.resume();
    }

    @Override
    public void draw(Canvas canvas) {
        // The scroll advances inside draw, so it moves once per frame the handler triggers.
        if (!autoTurn.isPaused()) {
            autoScroll();
        }

        int yOffset = pageY + dragOffset;
        canvas.clipRect(0, 0, reader.getViewWidth(), reader.getViewHeight());
        // isRenderReady reports the render manager's pending refresh; until then only the current
        // page is drawn full-frame.
        if (isRenderReady()) {
            // current page below the edge
            srcRect.set(0, yOffset, reader.getViewWidth(), reader.getViewHeight());
            dstRect.set(0, yOffset, reader.getViewWidth(), reader.getViewHeight());
            canvas.drawBitmap(getCurrentBitmap(), srcRect, dstRect, null);
            // next page above the edge
            srcRect.set(0, 0, reader.getViewWidth(), yOffset);
            dstRect.set(0, 0, reader.getViewWidth(), yOffset);
            canvas.drawBitmap(getNextBitmap(), srcRect, dstRect, null);
        } else {
            srcRect.set(0, 0, reader.getViewWidth(), reader.getViewHeight());
            dstRect.set(0, 0, reader.getViewWidth(), reader.getViewHeight());
            canvas.drawBitmap(getCurrentBitmap(), srcRect, dstRect, null);
        }
        // A dark strip of shadowWidth sits just below the edge and a light one just above it.
        shadowBelow.setBounds(0, yOffset, reader.getViewWidth(), yOffset + shadowWidth);
        shadowBelow.draw(canvas);
        shadowAbove.setBounds(0, yOffset - shadowWidth, reader.getViewWidth(), yOffset);
        shadowAbove.draw(canvas);
    }

    @Override
    public void computeScroll(Scroller scroller) {

    }

    @Override
    public void onResume() {
        super.onResume();
        autoTurn.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        autoTurn.pause();
    }


    @Override
    public void setSpeed(float speed) {
        super.setSpeed(speed);
        // Negative speeds clamp to 0, a minimum of 0.1 dp per tick; start also unpauses, resuming
        // after a book-end pause.
        speed = speed < 0 ? 0 : speed;
        float speedFloat = 0.1f + speed * 0.2f;
        scrollStep = ConvertUtils.dp2px(reader.getContext(), speedFloat);
        autoTurn.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        autoTurn.stop();
    }

    private void autoScroll() {
        pageY += scrollStep;
        int yOffset = pageY + dragOffset;
        // E.g. screenHeight 1920 and bottomPadding 80: at yOffset 1840 the next page is shown and
        // the edge restarts at topPadding; if no page follows, onBookEnd fires and ticks pause.
        if (yOffset >= screenHeight - bottomPadding) {
            boolean next = showNextPage2(false);
            dragOffset = 0;
            pageY = topPadding;
            nextReady = 0;
            if (!next) {
                getReaderListener().onBookEnd();
                autoTurn.pause();
            }
        } else if (yOffset >= topPadding) {
            // nextReady stops preparePage from running every frame; it is cleared on each turn so
            // the following page gets prepared.
            if (nextReady != 1) {
                nextReady = preparePage(false) ? 1 : 0;
            }
        }
    }


}
