/*
 * Makes a ScrollView stretch at its edges. When a drag starts or continues at the top or bottom,
 * the first child is shifted by a quarter of the finger travel. On release the child is laid back
 * at the rectangle captured in onLayout, with a short slide animation. A release after a long
 * enough pull notifies the OverScrollListener, and scroll changes go to a separate
 * ScrollViewListener. Every touch event is still passed on to ScrollView after this handling.
 */
package com.dz.module.base.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * 自定义ScrollView 到顶部/底部的弹性形式
 */
public class ElasticScrollView extends ScrollView {
    /**
     * 回弹监听
     */
    public interface OverScrollListener {
        /**
         * 回弹了
         */
        void onOverScroll();
    }

    private View contentView;

    private float downY;

    private boolean overScrollTriggered = true;
    private OverScrollListener overScrollListener;

    /**
     * 用于记录初始位置
     */
    private Rect originalRect = new Rect();

    private boolean isAtTop = false; // 是否移动到头部  到达头部时，手指才可以向下移动

    private boolean isAtBottom = false; // 是否移动到底部  到达底部，手指才可以向上移动

    /**
     * 手指是否开始移动
     */
    private boolean hasMoved = false;

    public ElasticScrollView(Context context) {
        super(context);
        // Turns off the platform edge effect so only the elastic shift shows.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public ElasticScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setListener(OverScrollListener l) {
        overScrollListener = l;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            // Only the first child present after inflation is tracked; with none, touches get
            // plain ScrollView behaviour.
            contentView = getChildAt(0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (contentView == null)
            return;

        // Records the child's resting position after each layout; pulls are offsets from it and
        // release restores it.
        originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (contentView == null) {
            return super.dispatchTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Edge state is taken at touch down, so a drag that begins at an edge can pull at
                // once.
                isAtTop = isAtTop();
                isAtBottom = isAtBottom();

                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (!hasMoved)
                    break;

                // The slide animation runs while the child is put back at once, so the return
                // looks gradual.
                TranslateAnimation animation = new TranslateAnimation(0, 0, contentView.getTop(), originalRect.top);
                animation.setDuration(300);
                contentView.startAnimation(animation);

                // 恢复到初始位置
                contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
                // 需要回弹回来了，才回调回弹事件
                if (overScrollTriggered) {
                    if (overScrollListener != null) {
                        overScrollListener.onOverScroll();
                    }
                    // The flag starts true, so the first release after any pull fires the
                    // callback; after it is cleared, later releases fire only after a pull past
                    // the threshold.
                    overScrollTriggered = false;
                }

                // 重置位置
                isAtTop = false;
                isAtBottom = false;
                hasMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isAtTop || isAtBottom) {
                    // downY is moved along while not at an edge, so dy counts only travel since
                    // the edge was reached.
                    int dy = (int) (event.getY() - downY);

                    // 根据手指移动相应进行判断，是否移动了view
                    if (shouldPull(dy)) {
                        dy *= 0.25f;// 0.25为阻尼系数,使拉动时产生粘滞感

                        // The compound assignment truncates to int: 100 px of finger travel shifts
                        // the child 25 px.
                        contentView.layout(originalRect.left, originalRect.top + dy, originalRect.right, originalRect.bottom + dy);
                        hasMoved = true;

                        // Set only when the damped shift exceeds 39 px, about 160 px of finger
                        // travel.
                        if (dy > 39) {
                            overScrollTriggered = true;
                        }
                    }

                } else {
                    downY = event.getY();

                    isAtTop = isAtTop();
                    isAtBottom = isAtBottom();
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private boolean shouldPull(int dy) {
        // When content fits in the view both flags are true, and a pull in either direction is
        // allowed.
        return (isAtTop && dy > 0) || (isAtBottom && dy < 0) || (isAtBottom && isAtTop);
    }

    //为滚动变化设置Listener
    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public interface ScrollViewListener {
        void onScrollChanged2(ElasticScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    private ScrollViewListener scrollViewListener;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged2(this, l, t, oldl, oldt);
        }
    }

    private boolean isAtTop() {
        // Also true when the content ends above the viewport's bottom edge, which covers content
        // shorter than the view.
        return getScrollY() == 0 || contentView.getHeight() < getHeight() + getScrollY();
    }

    private boolean isAtBottom() {
        // True once the content's height is within the visible window's lower edge at the current
        // scroll.
        return contentView.getHeight() <= getHeight() + getScrollY();
    }

}
