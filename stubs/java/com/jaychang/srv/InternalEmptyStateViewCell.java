// Stand-in for com.jaychang.srv.InternalEmptyStateViewCell (SimpleRecyclerView fork; not served by any registry).
package com.jaychang.srv;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewGroup;

/**
 * Cell that shows a ready-made empty-state view; it has no layout of its own, so its holder wraps
 * the given view.
 */
public class InternalEmptyStateViewCell extends SimpleCell<View, SimpleViewHolder> {

    public InternalEmptyStateViewCell(View view) {
        super(view);
    }

    @Override
    public int getLayoutRes() {
        return 0;
    }

    @Override
    public long getItemId() {
        return getItem().hashCode();
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, View cellView, ViewDataBinding binding) {
        return new SimpleViewHolder(getItem());
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position, Context context, Object payload) {
    }
}
