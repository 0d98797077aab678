/*
 * Exposes a single TextView as a public final field, set once after ViewDataBinding is initialised
 * with the root and the field count.
 */
package com.dz.module.common.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class TextBindingBase extends ViewDataBinding {
    public final TextView textView;

    protected TextBindingBase(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView textView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
    }
}
