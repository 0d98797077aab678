/*
 * Host view for page animations, giving PageAnim its Scroller, redraws and visibility.
 */
package com.tormedex.reader;

import android.widget.Scroller;

/**
 * interface:ReaderAnim .
 */
public interface ReaderAnim {

    void initAnim();

    void setAnimStyle(int typeAnim);

    Scroller getScroller();

    void invalidateView();

    int getVisibility();
}
