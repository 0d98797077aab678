/*
 * Extends the base view holder with the layout resource, parent view group and data binding it was
 * built with. Callers set all three after construction, and cells read the binding back when
 * binding.
 */
package com.dz.module.base.view.recycler;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewGroup;

import com.jaychang.srv.SimpleViewHolder;

public class SRecyclerViewHolder extends SimpleViewHolder {

    /**
     * Set both by SRecyclerViewCell.onCreateViewHolder and by the sticky header's own inflation.
     */
    protected int layoutRes;
    protected ViewGroup parent;
    protected ViewDataBinding binding;

    public SRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public void setParent(ViewGroup parent) {
        this.parent = parent;
    }

    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public ViewDataBinding getBinding() {
        return binding;
    }

    public void setBinding(ViewDataBinding binding) {
        this.binding = binding;
    }

}
