/*
 * Exposes the menu's arrow image, its root RelativeLayout and its SRecyclerView as public final
 * fields, stored once after ViewDataBinding is initialised with the root.
 */
package com.dz.module.common.binding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.RelativeLayout;

import com.dz.module.base.view.recycler.SRecyclerView;

public abstract class MenuListBindingBase extends ViewDataBinding {
    public final AppCompatImageView iconView;
    /**
     * This is the same view as the binding's root; the subclass passes slot 0 here.
     */
    public final RelativeLayout container;
    public final SRecyclerView recyclerView;

    protected MenuListBindingBase(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , AppCompatImageView iconView
        , RelativeLayout container
        , SRecyclerView recyclerView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.container = container;
        this.recyclerView = recyclerView;
    }
}
