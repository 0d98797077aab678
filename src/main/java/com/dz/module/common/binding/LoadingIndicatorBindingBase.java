/*
 * Exposes the loading indicator as a public final loadingView field, set once after
 * ViewDataBinding is initialised with the root and the field count.
 */
package com.dz.module.common.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.wang.avi.AVLoadingIndicatorView;

public abstract class LoadingIndicatorBindingBase extends ViewDataBinding {
    public final AVLoadingIndicatorView loadingView;

    protected LoadingIndicatorBindingBase(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , AVLoadingIndicatorView loadingView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.loadingView = loadingView;
    }
}
