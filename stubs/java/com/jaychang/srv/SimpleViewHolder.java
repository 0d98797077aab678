// Stand-in for com.jaychang.srv.SimpleViewHolder (SimpleRecyclerView fork; not served by any registry).
package com.jaychang.srv;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SimpleViewHolder extends RecyclerView.ViewHolder {

    public SimpleViewHolder(View itemView) {
        super(itemView);
    }
}
