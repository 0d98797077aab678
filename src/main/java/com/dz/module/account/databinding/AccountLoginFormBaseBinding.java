/*
 * Holds the eight views of a login form as public final fields: back and logo images, the phone
 * and SMS code EditTexts, a login Button and three TextViews. Each subclass maps these from its
 * inflated layout and supplies them to this constructor. The constructor first lets
 * ViewDataBinding record the component, root and local field count.
 */
package com.dz.module.account.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class AccountLoginFormBaseBinding extends ViewDataBinding {
    public final ImageView backIcon;
    public final Button loginButton;
    public final EditText phoneEdit;
    public final EditText smsEdit;
    public final TextView getSmsView;
    public final TextView idView;
    public final TextView lineView;
    public final ImageView logoView;

    protected AccountLoginFormBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView backIcon, Button loginButton, EditText phoneEdit, EditText smsEdit, TextView getSmsView, TextView idView, TextView lineView, ImageView logoView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backIcon = backIcon;
        this.loginButton = loginButton;
        this.phoneEdit = phoneEdit;
        this.smsEdit = smsEdit;
        this.getSmsView = getSmsView;
        this.idView = idView;
        this.lineView = lineView;
        this.logoView = logoView;
    }
}
