/*
 * Holds the views of one payment-method row as public final fields: a left and a right ImageView,
 * the RelativeLayout that contains the row and its title TextView. The fields are set once, after
 * ViewDataBinding's constructor has stored the component, root and local field count.
 */
package com.dz.module.account.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class AccountPayMethodBaseBinding extends ViewDataBinding {
    public final ImageView iconLeft;
    public final ImageView iconRight;
    public final RelativeLayout itemContainer;
    public final TextView titleView;

    protected AccountPayMethodBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView iconLeft, ImageView iconRight, RelativeLayout itemContainer, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.itemContainer = itemContainer;
        this.titleView = titleView;
    }
}
