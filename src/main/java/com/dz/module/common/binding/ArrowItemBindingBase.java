/*
 * Exposes the four child views of the arrow row as public final fields, set once by the subclass
 * constructor after ViewDataBinding is initialised with the root.
 */
package com.dz.module.common.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ArrowItemBindingBase extends ViewDataBinding {
    public final ImageView arrowView;
    public final View lineView;
    public final TextView descView;
    public final TextView titleView;

    protected ArrowItemBindingBase(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView arrowView
        , View lineView
        , TextView descView
        , TextView titleView
    ) {
        // ArrowItemBinding passes 0 as localFieldCount, so no observable fields are tracked.
        super(bindingComponent, root, localFieldCount);
        this.arrowView = arrowView;
        this.lineView = lineView;
        this.descView = descView;
        this.titleView = titleView;
    }
}
