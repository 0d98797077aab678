/*
 * Serves as a base for bindings that expose no view fields; it only forwards the component, the
 * root and the observed-field count to ViewDataBinding.
 */
package com.dz.module.common.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class EmptyBindingBase extends ViewDataBinding {

    protected EmptyBindingBase(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }
}
