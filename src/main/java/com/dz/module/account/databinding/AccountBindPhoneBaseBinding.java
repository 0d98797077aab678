/*
 * Holds the seven views of a bind-phone layout as public final fields, so screens reach them
 * directly instead of searching by id. A subclass supplies the views already cast, along with the
 * local field count, which goes to ViewDataBinding unchanged.
 */
package com.dz.module.account.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class AccountBindPhoneBaseBinding extends ViewDataBinding {
    public final ImageView iconView;
    public final View dividerTop;
    public final View dividerBottom;
    public final TextView idView;
    public final TextView idValueView;
    public final TextView phoneView;
    public final TextView bindPhoneView;

    protected AccountBindPhoneBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView iconView, View dividerTop, View dividerBottom, TextView idView, TextView idValueView, TextView phoneView, TextView bindPhoneView) {
        // The parent must be built first; the fields are set only afterward and never change.
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.idView = idView;
        this.idValueView = idValueView;
        this.phoneView = phoneView;
        this.bindPhoneView = bindPhoneView;
    }
}
