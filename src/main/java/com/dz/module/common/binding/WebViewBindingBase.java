/*
 * Matches WebComponentBindingBase in shape: a public final webView field for a WebViewComponent,
 * stored once after the ViewDataBinding constructor runs.
 */
package com.dz.module.common.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.dz.module.common.ui.component.web.WebViewComponent;

public abstract class WebViewBindingBase extends ViewDataBinding {
    public final WebViewComponent webView;

    protected WebViewBindingBase(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , WebViewComponent webView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.webView = webView;
    }
}
