/*
 * Exposes the indicator frame, the icon, the indicator image and the title as public final fields,
 * each stored once after ViewDataBinding is set up with the root.
 */
package com.dz.module.common.binding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class IconIndicatorBindingBase extends ViewDataBinding {
    /**
     * Set from the fl_indicator slot, not from the root view.
     */
    public final FrameLayout container;
    /**
     * iconView and indicatorView share a type, so the compiler cannot catch the two being passed
     * in swapped order.
     */
    public final AppCompatImageView iconView;
    public final AppCompatImageView indicatorView;
    public final TextView titleView;

    protected IconIndicatorBindingBase(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , FrameLayout container
        , AppCompatImageView iconView
        , AppCompatImageView indicatorView
        , TextView titleView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.iconView = iconView;
        this.indicatorView = indicatorView;
        this.titleView = titleView;
    }
}
