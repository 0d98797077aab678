/*
 * Base binding type exposing a WebView, a RefreshLayout and a ProgressBar as public final fields.
 * The constructor stores whatever views a subclass passes, taking them in progressBar,
 * swipeRefresh, webView order.
 */
package com.dz.module.common.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.dz.module.common.ui.component.web.RefreshLayout;

public abstract class WebViewBinding extends ViewDataBinding {
  public final ProgressBar progressBar;

  public final RefreshLayout swipeRefresh;

  public final WebView webView;

  protected WebViewBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, RefreshLayout swipeRefresh, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.swipeRefresh = swipeRefresh;
    this.webView = webView;
  }
}
