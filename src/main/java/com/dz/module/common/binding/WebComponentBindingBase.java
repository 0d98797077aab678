/*
 * Exposes the WebViewComponent as a public final webView field, assigned once after
 * ViewDataBinding is initialised with the root and the field count.
 */
package com.dz.module.common.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.dz.module.common.ui.component.web.WebViewComponent;

public abstract class WebComponentBindingBase extends ViewDataBinding {
    public final WebViewComponent webView;

    protected WebComponentBindingBase(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , WebViewComponent webView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.webView = webView;
    }
}
