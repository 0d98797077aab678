/*
 * Feeds touch and swipe input into SlideAnim's horizontal turn logic and paints the two pages at
 * their current offset. A swipe calls turn, a finger down calls press, each move widens the drag
 * range and sets the offset, and the lift calls release. SlideAnim then scrolls the offset to an
 * edge or back to zero and commits the page.
 */
package com.tormedex.reader.anim;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.tormedex.reader.widget.DzReader;

/**
 * Slide page turn, the default style 2: the current page moves sideways with the finger and the
 * target page follows at its edge. Directions and states follow CurlAnim: preparePage(true) is
 * the page before (it comes in from the left), preparePage(false) the page after.
 */
public class HorizontalSlideAnimation extends SlideAnim {

    /**
     * Starts in the ended state with automatic refresh on and a turn duration of 400.
     */
    public HorizontalSlideAnimation(DzReader reader) {
        super(reader, false);
        direction = 2;
        setDuration(400);
        notifyAnimEnd();
        getRenderManager().setAutoRefresh(true);
    }

    @Override
    public void onSwipeNext(MotionEvent evt, int minX, int maxX) {
        recordTouch(evt);
        turn(true);
    }

    @Override
    public void onSwipePrev(MotionEvent evt, int minX, int maxX) {
        recordTouch(evt);
        turn(false);
    }

    @Override
    public void onTouchDown(MotionEvent evt, int minX, int maxX) {
        recordTouch(evt);
        // A finger moving right brings the page before, as in CurlAnim.
        press(minX, touchX > minX);
    }

    @Override
    public void onTouchMove(MotionEvent evt, int minX, int maxX) {
        recordTouch(evt);
        move(touchX);
        if (state == STATE_PRE_TOUCH_DRAG_LEFT) {
            // While the page before is the target, the offset is kept at zero or above. A drag
            // from x 100 to x 40 gives 0; to x 250 it gives 150.
            offset = Math.max(0, touchX - minX);
        } else if (state == STATE_PRE_TOUCH_DRAG_RIGHT) {
            offset = Math.min(0, touchX - minX);
        }
        invalidateAnim();
    }

    @Override
    public void onTouchUp(MotionEvent evt, int minX, int maxX) {
        recordTouch(evt);
        release(touchX);
    }

    @Override
    public void draw(Canvas canvas) {
        if (getAnimVisibility() != View.VISIBLE) {
            return;
        }
        int width = reader.getViewWidth();
        canvas.drawBitmap(getCurrentBitmap(), offset, 0f, null);
        // The target page is drawn only while the pages are apart. With width 1080 and offset 300
        // toward the page before, it sits at x -780, touching the current page's left edge.
        if (offset != 0 && isRenderReady()) {
            canvas.drawBitmap(getNextBitmap(), toPrevious ? offset - width : offset + width, 0f, null);
        }
    }
}
