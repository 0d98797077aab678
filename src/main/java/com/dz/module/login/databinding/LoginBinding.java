/*
 * Holds typed references to the views of the login screen layout, so activity code reaches each
 * view as a field instead of looking it up by id. A concrete subclass resolves the views and
 * passes them to the protected constructor, which stores each one once. Every field is final, so
 * these references never change after construction.
 */
package com.dz.module.login.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class LoginBinding extends ViewDataBinding {
    public final TextView loginButton;
    public final TextView registerButton;
    public final EditText smsCodeEdit;
    public final View divider;
    public final TextView loginNoInfoId;
    public final ImageView logoImage;
    public final TextView loginNoInfoOr;
    public final TextView smsCodeText;

    /**
     * Views are matched to fields by parameter position, not by name. The subclass must pass them
     * in exactly this order, or a view ends up under the wrong field.
     */
    protected LoginBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
                                  , TextView loginButton, TextView registerButton, EditText smsCodeEdit, View divider, TextView loginNoInfoId, ImageView logoImage, TextView loginNoInfoOr, TextView smsCodeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loginButton = loginButton;
        this.registerButton = registerButton;
        this.smsCodeEdit = smsCodeEdit;
        this.divider = divider;
        this.loginNoInfoId = loginNoInfoId;
        this.logoImage = logoImage;
        this.loginNoInfoOr = loginNoInfoOr;
        this.smsCodeText = smsCodeText;
    }
}
