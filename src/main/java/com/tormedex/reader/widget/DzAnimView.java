/*
 * Holds the active page-turn animation and forwards drawing, scrolling, lifecycle and touch calls
 * to it. setAnimStyle picks a PageAnim implementation from a style index, destroying the previous
 * one first; initAnim either rebuilds from the current animation or reads the index saved in
 * SettingManager. The single Scroller is shared with the animation through computeScroll. Calls to
 * the animation are skipped while none is set, so initAnim or setAnimStyle must run before
 * anything is drawn or animated.
 */
package com.tormedex.reader.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.tormedex.reader.ReaderAnim;
import com.tormedex.reader.anim.CoverAnim;
import com.tormedex.reader.anim.CurlAnim;
import com.tormedex.reader.anim.HorizontalSlideAnimation;
import com.tormedex.reader.anim.PageAnim;
import com.tormedex.reader.anim.SimpleAnim;
import com.tormedex.reader.anim.TtsHighlightAnimation;
import com.tormedex.reader.anim.VerticalScrollAnimation;
import com.tormedex.reader.model.SettingManager;

/**
 * 动画view 包含动画计算
 */
public class DzAnimView extends View implements ReaderAnim {

    /**
     * Null until initAnim or setAnimStyle runs.
     */
    private PageAnim pageAnim;//动画接口
    private DzReader mReader;
    /**
     * Created once; each animation advances it in computeScroll, and abortAnimation stops it.
     */
    public final Scroller mScroller;

    public DzAnimView(Context context, DzReader reader) {
        super(context);
        mReader = reader;
        mScroller = new Scroller(context);
    }

    public DzAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Creation from XML is refused, because the view needs a DzReader that only the other
        // constructor receives.
        throw new RuntimeException("not support");
    }

    public void initAnim() {
        if (pageAnim != null) {
            // With an animation present, its direction field is passed back as the style index and
            // a fresh instance replaces it.
            setAnimStyle(pageAnim.direction);
        } else {
            SettingManager settingManager = SettingManager.getInstance(mReader.getContext());
            int mAnimStyle = settingManager.getAnimStyleIndex();
            setAnimStyle(mAnimStyle);
        }
    }

    public PageAnim getPageAnim() {
        return pageAnim;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Keeps animation drawing within the view's own bounds.
        canvas.clipRect(0, 0, getWidth(), getHeight());

        drawAnim(canvas);
    }

    /**
     * 设置动画样式
     *
     * @param style 样式
     */
    public void setAnimStyle(int style) {
        // The old animation is destroyed before it is replaced, so only one instance stays live.
        if (pageAnim != null)
            pageAnim.onDestroy();
        // Mapping: 0 SimpleAnim, 1 CurlAnim, 3 CoverAnim, 4 and 5 VerticalScrollAnimation with
        // true or false, 6 TtsHighlightAnimation; every other value, including 2, gives
        // HorizontalSlideAnimation.
        switch (style) {
            case 1: {
                pageAnim = new CurlAnim(mReader);
                break;
            }
            case 0: {
                pageAnim = new SimpleAnim(mReader);
                break;
            }
            case 3: {
                pageAnim = new CoverAnim(mReader);
                break;
            }
            case 4: {
                pageAnim = new VerticalScrollAnimation(mReader, true);
                break;
            }
            case 5: {
                pageAnim = new VerticalScrollAnimation(mReader, false);
                break;
            }
            case 6: {
                pageAnim = new TtsHighlightAnimation(mReader);
                break;
            }
            default: {
                pageAnim = new HorizontalSlideAnimation(mReader);
                break;
            }
        }
        invalidateView();
    }

    /**
     * computScroll mScroller
     *
     * @return Scroller
     */
    public Scroller getScroller() {
        return this.mScroller;
    }

    /**
     * Called by the View framework while drawing, which lets the animation read and advance
     * mScroller on each frame.
     */
    public void computeScroll() {
        if (pageAnim != null)
            pageAnim.computeScroll(mScroller);
    }

    public void abortAnimation() {
        // computeScrollOffset returns true only while a scroll is running, so abort is called only
        // then; the call also advances the scroller's position.
        if (mScroller.computeScrollOffset()) {
            mScroller.abortAnimation();
        }
    }

    @Override
    public void invalidateView() {
        postInvalidate();
    }

    public void drawAnim(Canvas canvas) {
        if (pageAnim != null)
            pageAnim.draw(canvas);
    }

    public void resume() {
        if (pageAnim != null)
            pageAnim.onResume();
    }

    public void pause() {
        if (pageAnim != null)
            pageAnim.onPause();
    }

    public void stop() {
        // The animation is destroyed but its reference is kept, so later forwarded calls still
        // reach that instance until setAnimStyle replaces it.
        if (pageAnim != null)
            pageAnim.onDestroy();
    }

    public void setSpeed(int speed) {
        if (pageAnim != null)
            pageAnim.setSpeed(speed);
    }

    public void onFingerPress(MotionEvent e, int x, int y) {
        if (pageAnim != null)
            pageAnim.onTouchDown(e, x, y);
    }

    public void onFingerMove(MotionEvent e, int x, int y) {
        if (pageAnim != null)
            pageAnim.onTouchMove(e, x, y);
    }

    public void onFingerRelease(MotionEvent e, int x, int y) {
        if (pageAnim != null)
            pageAnim.onTouchUp(e, x, y);
    }

    public void onFingerSingleTap(MotionEvent e, int x, int y) {
        // Tap zones split the width into thirds: with width 900, x up to 300 calls onSwipeNext, x
        // from 600 calls onSwipePrev, and anything between opens the menu.
        if (x <= getWidth() / 3.0f) {
            if (pageAnim != null) {
                pageAnim.onSwipeNext(e, x, y);
            }
        } else if (x >= getWidth() * 2 / 3.0f) {
            if (pageAnim != null) {
                pageAnim.onSwipePrev(e, x, y);
            }
        } else {
            // This branch runs even when no animation is set.
            mReader.getReaderListener().onMenuAreaClick();
        }
    }

}
