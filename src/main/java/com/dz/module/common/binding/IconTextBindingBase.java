/*
 * Exposes the icon, the content text and the action text as public final fields, stored once after
 * ViewDataBinding has been given the root view and the field count.
 */
package com.dz.module.common.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class IconTextBindingBase extends ViewDataBinding {
    public final ImageView iconView;
    public final TextView contentView;
    public final TextView actionView;

    protected IconTextBindingBase(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView iconView
        , TextView contentView
        , TextView actionView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.contentView = contentView;
        this.actionView = actionView;
    }
}
