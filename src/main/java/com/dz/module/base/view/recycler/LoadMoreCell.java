/*
 * Footer cell whose item is an integer load state: hidden, loading or all loaded. setLoadState
 * writes the value both as the item and into loadState, and binding uses the item to choose which
 * of the progress bar and message are visible.
 */
package com.dz.module.base.view.recycler;

import android.content.Context;
import android.view.View;

import com.dz.module.base.AppResources;
import com.dz.module.base.binding.LoadMoreBindingBase;

public class LoadMoreCell extends SRecyclerViewCell<LoadMoreBindingBase, Integer> {
    public static final int hidden = -1;

    public static final int loading = 0;

    public static final int loadAll = 1;

    /**
     * Mirrors the item and stays in step only through setLoadState.
     */
    private int loadState;

    private String loadAllAlert;

    public LoadMoreCell(int item) {
        super(item);

        this.loadState = hidden;// Default is hidden

        // Default message for the loadAll state; setAlertMessage replaces it.
        this.loadAllAlert = "已加载全部数据";
    }

    @Override
    public int getLayoutRes() {
        return AppResources.LayoutRes.load_more_view;
    }

    @Override
    public void onBindViewHolder(SRecyclerViewHolder holder, LoadMoreBindingBase binding, int position, Context context, Integer item) {
        // Switches on the bound item; a value other than the three constants leaves the views as
        // they were.
        switch (item) {
            case hidden:
                binding.progressBar.setVisibility(View.GONE);
                binding.message.setVisibility(View.GONE);
                break;
            case loading:
                binding.progressBar.setVisibility(View.VISIBLE);
                binding.message.setVisibility(View.GONE);
                break;
            case loadAll:
                binding.progressBar.setVisibility(View.GONE);
                binding.message.setVisibility(View.VISIBLE);
                // The text is read at bind time, so setAlertMessage affects the next bind.
                binding.message.setText(loadAllAlert);
                break;
        }
    }

    public Integer getLoadState() {
        return loadState;
    }

    public void setLoadState(Integer loadState) {
        // The item is changed because binding reads the item, not this field.
        setItem(loadState);

        this.loadState = loadState;
    }

    public void setAlertMessage(String alertMessage) {
        this.loadAllAlert = alertMessage;
    }
}
