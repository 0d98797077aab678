/*
 * Holds typed references to the views of the registration layout, so the activity reads phone,
 * code and button views as fields. A concrete subclass supplies the resolved views through the
 * protected constructor, which stores each one once. Every field is final.
 */
package com.dz.module.login.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class RegisterBinding extends ViewDataBinding {
    public final TextView registerButton;
    public final EditText phoneEdit;
    public final View phoneDivider;
    public final EditText smsCodeEdit;
    public final View smsCodeDivider;
    public final ImageView registerLogo;
    public final TextView smsCodeText;
    public final View viewDivider;

    /**
     * Parameter names differ from field names: editPhone is stored as phoneEdit, tvGetSms as
     * smsCodeText, and viewVLine as viewDivider. Only position decides which view each field
     * receives.
     */
    protected RegisterBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
                                  , TextView registerButton, EditText editPhone, View editPhoneLine, EditText editSmsCode, View editSmsCodeLine, ImageView registerLogo, TextView tvGetSms, View viewVLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.registerButton = registerButton;
        this.phoneEdit = editPhone;
        this.phoneDivider = editPhoneLine;
        this.smsCodeEdit = editSmsCode;
        this.smsCodeDivider = editSmsCodeLine;
        this.registerLogo = registerLogo;
        this.smsCodeText = tvGetSms;
        this.viewDivider = viewVLine;
    }
}
