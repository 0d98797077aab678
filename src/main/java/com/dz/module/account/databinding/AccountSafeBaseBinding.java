/*
 * Holds the five views of the safety layout as public final fields: a back image, a code TextView,
 * copy and download Buttons and a plain dynamic View. Subclasses supply them already cast, and
 * they cannot be reassigned once ViewDataBinding's constructor and these assignments have run.
 */
package com.dz.module.account.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class AccountSafeBaseBinding extends ViewDataBinding {
    public final ImageView backView;
    public final TextView codeView;
    public final Button copyButton;
    public final View dynamicView;
    public final Button downloadButton;

    protected AccountSafeBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView backView, TextView codeView, Button copyButton, View dynamicView, Button downloadButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backView = backView;
        this.codeView = codeView;
        this.copyButton = copyButton;
        this.dynamicView = dynamicView;
        this.downloadButton = downloadButton;
    }
}
