/*
 * Handles a SwipeRefreshLayout pull: it switches the refresh spinner on, then tells the stored
 * RefreshCallback to reload.
 */
package com.dz.module.base.view.helper;

import android.support.v4.widget.SwipeRefreshLayout;

import com.dz.module.base.view.listener.RefreshCallback;

public class StickyExpandableRefreshRecyclerViewHelper<T, K> implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout refreshLayout;
    private RefreshCallback refreshCallback;

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        refreshCallback.onRefresh();
    }
}
