/*
 * Callbacks a refresh layout reports: refresh start, finish and trigger, pull progress with its
 * RefreshLayout.State, and load-more.
 */
package com.dz.module.common.ui.component.web;

public interface RefreshStateListener {
    void onRefreshStart();

    void onRefreshComplete();

    void onRefresh();

    void onPullProgress(float pullDistance, float pullProgress, float refreshDragHeight, boolean isOnRefreshState, RefreshLayout.State state);

    void onLoadMore();
}
