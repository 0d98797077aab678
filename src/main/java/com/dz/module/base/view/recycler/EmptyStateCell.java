/*
 * Cell for an empty list that shows an alert message and can replace the layout's icon.
 */
package com.dz.module.base.view.recycler;

import android.content.Context;

import com.dz.module.base.AppResources;
import com.dz.module.base.binding.EmptyViewBindingBase;

public class EmptyStateCell extends SRecyclerViewCell<EmptyViewBindingBase, String> {
    private int imageRes;

    private String emptyAlert;

    public EmptyStateCell(String emptyAlert) {
        super(emptyAlert);

        this.imageRes = -1;// Default not replace
        this.emptyAlert = emptyAlert;
    }

    @Override
    public int getLayoutRes() {
        return AppResources.LayoutRes.empty_view;
    }

    @Override
    public void onBindViewHolder(SRecyclerViewHolder holder, EmptyViewBindingBase binding, int position, Context context, String item) {
        // Only a positive resource id replaces the icon, so the default -1, or 0, keeps the icon
        // from the layout.
        if (imageRes > 0) {
            binding.icon.setImageResource(imageRes);
        }

        // The text comes from the emptyAlert field rather than the bound item, so setEmptyAlert
        // takes effect at the next bind.
        binding.message.setText(emptyAlert);
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public String getEmptyAlert() {
        return emptyAlert;
    }

    public void setEmptyAlert(String emptyAlert) {
        this.emptyAlert = emptyAlert;
    }
}
