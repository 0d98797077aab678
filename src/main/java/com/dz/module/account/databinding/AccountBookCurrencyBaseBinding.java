/*
 * Keeps the four views of one book-currency row, an icon and three text views, as public final
 * fields fixed at construction, so callers can set their content without a lookup by id.
 */
package com.dz.module.account.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class AccountBookCurrencyBaseBinding extends ViewDataBinding {
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView timeView;
    public final TextView amountView;

    protected AccountBookCurrencyBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView iconView, TextView titleView, TextView timeView, TextView amountView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.titleView = titleView;
        this.timeView = timeView;
        this.amountView = amountView;
    }
}
