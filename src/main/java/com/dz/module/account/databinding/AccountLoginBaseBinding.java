/*
 * Gives screens direct, typed access to the eight views of a phone and SMS code form: two EditText
 * inputs, their underline views and four TextViews. A subclass locates and casts each view and
 * passes it in. The fields are final, so a binding always refers to the same view instances.
 */
package com.dz.module.account.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public abstract class AccountLoginBaseBinding extends ViewDataBinding {
    public final TextView titleView;
    public final EditText phoneEdit;
    public final View phoneLine;
    public final EditText smsEdit;
    public final View smsLine;
    public final TextView getCodeView;
    public final TextView lineView;
    public final TextView bindButton;

    protected AccountLoginBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView titleView, EditText phoneEdit, View phoneLine, EditText smsEdit, View smsLine, TextView getCodeView, TextView lineView, TextView bindButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.phoneEdit = phoneEdit;
        this.phoneLine = phoneLine;
        this.smsEdit = smsEdit;
        this.smsLine = smsLine;
        this.getCodeView = getCodeView;
        this.lineView = lineView;
        this.bindButton = bindButton;
    }
}
