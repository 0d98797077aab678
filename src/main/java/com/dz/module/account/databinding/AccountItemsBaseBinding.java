/*
 * Exposes seven views of an account item layout as public final fields: three CommonItemComponent
 * rows, an icon, a divider and two text views. A subclass maps them from the inflated tree and
 * passes them in already cast. The local field count goes straight to ViewDataBinding, and none of
 * the fields can be replaced afterward.
 */
package com.dz.module.account.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dz.module.common.ui.component.CommonItemComponent;

public abstract class AccountItemsBaseBinding extends ViewDataBinding {
    public final CommonItemComponent titleItem;
    public final ImageView iconView;
    public final View dividerView;
    public final TextView nameView;
    public final TextView valueView;
    public final CommonItemComponent firstItem;
    public final CommonItemComponent secondItem;

    protected AccountItemsBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, CommonItemComponent titleItem, ImageView iconView, View dividerView, TextView nameView, TextView valueView, CommonItemComponent firstItem, CommonItemComponent secondItem) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleItem = titleItem;
        this.iconView = iconView;
        this.dividerView = dividerView;
        this.nameView = nameView;
        this.valueView = valueView;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
    }
}
