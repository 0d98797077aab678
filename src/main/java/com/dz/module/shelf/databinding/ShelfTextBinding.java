/*
 * Data-binding base for a layout whose only view, a TextView root, is exposed as textView.
 */
package com.dz.module.shelf.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class ShelfTextBinding extends ViewDataBinding {

    public final TextView textView;

    protected ShelfTextBinding(android.databinding.DataBindingComponent component, View view, int v, TextView textView) {
        super(component, view, v);
        this.textView = textView;
    }
}
