/*
 * Abstract binding that exposes one TextView as a public final field, filled once by a subclass
 * such as HeadBinding from its mapped views.
 */
package com.dz.module.account.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class TextBaseBinding extends ViewDataBinding {

    public final TextView text;

    protected TextBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView text) {
        super(bindingComponent, root, localFieldCount);
        this.text = text;
    }
}
