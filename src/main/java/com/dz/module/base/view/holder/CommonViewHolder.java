package com.dz.module.base.view.holder;

import android.support.v7.widget.RecyclerView;

public class CommonViewHolder extends RecyclerView.ViewHolder {

    protected CommonViewHolder() {
        // The item view is passed as null, so a subclass must supply a real view before
        // RecyclerView uses the holder.
        super(null);
    }
}
