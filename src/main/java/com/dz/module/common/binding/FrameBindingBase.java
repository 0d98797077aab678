/*
 * Holds the root FrameLayout as a public final container field, set after ViewDataBinding is
 * initialised.
 */
package com.dz.module.common.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;

public abstract class FrameBindingBase extends ViewDataBinding {
    public final FrameLayout container;

    protected FrameBindingBase(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , FrameLayout container
    ) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
    }
}
