/*
 * Bare RecyclerView holder whose constructor is protected, so only subclasses or this package can
 * create one.
 */
package com.dz.module.base.view.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CommonViewHolder extends RecyclerView.ViewHolder {

    protected CommonViewHolder(View itemView) {
        super(itemView);
    }
}
