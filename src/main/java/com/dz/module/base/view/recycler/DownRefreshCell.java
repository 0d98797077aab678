/*
 * List cell that carries an ArrowRefreshHeader as its item and forwards gestures, completion,
 * state queries, texts and the listener to it. The owning list feeds drag distance into onMove and
 * calls releaseAction when the finger lifts. A true result means a refresh has started, and
 * refreshComplete must be called later to hide the header. The query and setter methods check for
 * a null header and fall back to 0, false or null.
 */
package com.dz.module.base.view.recycler;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewGroup;

import com.dz.module.base.AppResources;
import com.dz.module.base.binding.SrvIntervalViewBindingBase;

public class DownRefreshCell extends SRecyclerViewCell<SrvIntervalViewBindingBase, View> {
    private ArrowRefreshHeader refreshHeader;

    public DownRefreshCell(View headerView) {
        super(headerView);

        // The cast requires the passed view to be an ArrowRefreshHeader; any other view throws
        // ClassCastException here.
        refreshHeader = (ArrowRefreshHeader) headerView;
    }

    @Override
    public int getLayoutRes() {
        return AppResources.LayoutRes.srv_interval_view;
    }

    @Override
    public SRecyclerViewHolder onCreateViewHolder(ViewGroup parent, View view, ViewDataBinding binding) {
        // The holder is created from the cell's item, the header view, and the layout, parent and
        // binding are attached afterwards.
        SRecyclerViewHolder holder =  new SRecyclerViewHolder(getItem());
        holder.setLayoutRes(getLayoutRes());
        holder.setParent(parent);
        holder.setBinding(binding);

        return holder;
    }

    /**
     * Nothing to bind; all header updates go through the forwarding methods below.
     */
    @Override
    public void onBindViewHolder(SRecyclerViewHolder holder, SrvIntervalViewBindingBase binding, int position, Context context, View view) {
    }

    public void onMove(float downStep) {
        refreshHeader.onMove(downStep);
    }

    public boolean releaseAction() {
        if (null != refreshHeader) {
            // True only when this release started a refresh.
            return refreshHeader.release();
        }

        return false;
    }

    public void refreshComplete() {
        if (null != refreshHeader) {
            refreshHeader.refreshComplete();
        }
    }

    public int getVisibleHeight() {
        int height = 0;
        if (null != refreshHeader) {
            height = refreshHeader.getVisibleHeight();
        }

        return height;
    }

    public int getState() {
        int state = 0;
        if (null != refreshHeader) {
            state = refreshHeader.getState();
        }

        return state;
    }

    public boolean isOnTop() {
        if (null != refreshHeader) {
            // The header counts as on top while it is attached.
            return refreshHeader.isAttached();
        }

        return false;
    }

    public void setDownRefreshAlertMsg(String pullDown, String release, String loading, String loadComplete) {
        if (null != refreshHeader) {
            refreshHeader.setDownRefreshAlertMsg(pullDown, release, loading, loadComplete);
        }
    }

    public void setDownRefreshAlertMsg(String pullDown, String release, String loading, String loadComplete, int version) {
        if (null != refreshHeader) {
            refreshHeader.setDownRefreshAlertMsg(pullDown, release, loading, loadComplete);
        }
    }

    public ArrowRefreshHeader.DownStateChangedListener getOnDownStateChangedListener() {
        if (null != refreshHeader) {
            return refreshHeader.getOnDownStateChangedListener();
        }

        return null;
    }

    public void setOnDownStateChangedListener(ArrowRefreshHeader.DownStateChangedListener downStateListener) {
        if (null != refreshHeader) {
            refreshHeader.setOnDownStateChangedListener(downStateListener);
        }
    }
}
