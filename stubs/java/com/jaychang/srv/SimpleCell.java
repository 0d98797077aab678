// Stand-in for com.jaychang.srv.SimpleCell (SimpleRecyclerView fork; not served by any registry).
package com.jaychang.srv;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewGroup;

/**
 * One row of a SimpleRecyclerView: an item, its layout (which is also its view type) and the
 * recycler it is attached to.
 */
public abstract class SimpleCell<T, VH extends SimpleViewHolder> {

    /** Click callback: (cell, holder, item). */
    public interface a {
        void a(Object cell, Object holder, Object item);
    }

    /** Long-click callback: (cell, holder, item). */
    public interface b {
        void a(Object cell, Object holder, Object item);
    }

    private T item;
    private int spanSize = 1;
    private SimpleRecyclerView recyclerView;
    private a onCellClickListener;
    private b onCellLongClickListener;

    public SimpleCell(T item) {
        this.item = item;
    }

    public abstract int getLayoutRes();

    public abstract long getItemId();

    public abstract VH onCreateViewHolder(ViewGroup parent, View cellView, ViewDataBinding binding);

    public abstract void onBindViewHolder(VH holder, int position, Context context, Object payload);

    public T getItem() {
        return item;
    }

    public void setItem(T item) {
        this.item = item;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public SimpleRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRecyclerView(SimpleRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /** Index of this cell in its recycler, -1 while detached. */
    public int getCellPosition() {
        return recyclerView == null ? -1 : recyclerView.c(this);
    }

    public a getOnCellClickListener() {
        return onCellClickListener;
    }

    public void setOnCellClickListener(a listener) {
        this.onCellClickListener = listener;
    }

    public b getOnCellLongClickListener() {
        return onCellLongClickListener;
    }

    public void setOnCellLongClickListener(b listener) {
        this.onCellLongClickListener = listener;
    }

    public boolean areContentsTheSame(T newItem) {
        return item == null ? newItem == null : item.equals(newItem);
    }

    public Object getChangePayload(T newItem) {
        return null;
    }
}
