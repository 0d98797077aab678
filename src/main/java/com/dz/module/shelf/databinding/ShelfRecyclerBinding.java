/*
 * Data-binding base for a layout whose root is an SRecyclerView, exposed as recyclerView and
 * supplied by ShelfRecyclerBindingImpl.
 */
package com.dz.module.shelf.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.dz.module.base.view.recycler.SRecyclerView;

public abstract class ShelfRecyclerBinding extends ViewDataBinding {

    public final SRecyclerView recyclerView;

    protected ShelfRecyclerBinding(android.databinding.DataBindingComponent component, View view, int v, SRecyclerView recyclerView) {
        super(component, view, v);
        this.recyclerView = recyclerView;
    }
}
