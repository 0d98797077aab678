/*
 * A ViewPager whose swipe paging can be switched off. While scrollEnabled is false, both touch
 * handlers return false without running the pager's own logic, so drags neither steal touches from
 * children nor move pages. setCurrentItem still changes pages from code regardless of the flag.
 */
package com.dz.module.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 类名：{@link CustomScrollViewPager}
 *
 */

public class CustomScrollViewPager extends ViewPager {

    /**
     * Starts true, so the pager behaves like a plain ViewPager until
     * setScrollabledSwitchPage(false) is called.
     */
    private boolean scrollEnabled = true;

    public CustomScrollViewPager(Context context) {
        super(context);
    }

    public CustomScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置是否允许滑动切换页面
     *
     * @param scrollEnabled 是否允许滑动
     */
    public void setScrollabledSwitchPage(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollEnabled)
            return false;

        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollEnabled)
            return false;

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

}
