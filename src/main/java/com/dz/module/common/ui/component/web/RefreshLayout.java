/*
 * Extends SwipeRefreshLayout with its own OnRefreshListener type, adapted onto the platform
 * listener. It also switches pull-to-refresh on or off through the enabled state.
 */
package com.dz.module.common.ui.component.web;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Pull-to-refresh wrapper of the web view.
 */
public class RefreshLayout extends SwipeRefreshLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * Pull state reported to a {@link RefreshStateListener}.
     */
    public enum State {
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshListener(final OnRefreshListener listener) {
        setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The listener is called without a check, so setRefreshListener needs a non-null
                // one.
                listener.onRefresh();
            }
        });
    }

    public void setCanRefresh(boolean canRefresh) {
        // Disabling the layout turns off the pull gesture.
        setEnabled(canRefresh);
    }
}
