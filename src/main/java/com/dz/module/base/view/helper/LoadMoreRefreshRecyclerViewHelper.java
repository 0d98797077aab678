/*
 * Reacts to a SwipeRefreshLayout pull by keeping its spinner on and passing the event to a
 * RefreshCallback.
 */
package com.dz.module.base.view.helper;

import android.support.v4.widget.SwipeRefreshLayout;

import com.dz.module.base.AppResources;
import com.dz.module.base.view.listener.RefreshCallback;

public class LoadMoreRefreshRecyclerViewHelper<T> implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout refreshLayout;
    private RefreshCallback refreshCallback;

    /**
     * Public and mutable, so one assignment changes the load-more row layout for every user of
     * this class.
     */
    public static int loadMoreLayoutRes = AppResources.LayoutRes.item_load_more;

    @Override
    public void onRefresh() {
        // The spinner is turned on before the callback runs, so work started inside the callback
        // already shows progress.
        refreshLayout.setRefreshing(true);
        refreshCallback.onRefresh();
    }
}
