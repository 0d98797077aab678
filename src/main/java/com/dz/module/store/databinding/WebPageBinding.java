/*
 * View holder for a web page layout that exposes a web view, a loading container with its progress
 * indicator, and a message text; the implementing subclass supplies these views.
 */
package com.dz.module.store.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dz.module.common.ui.component.web.WebViewComponent;
import com.wang.avi.AVLoadingIndicatorView;

public abstract class WebPageBinding extends ViewDataBinding {

  public final LinearLayout containerLayout;

  public final AVLoadingIndicatorView progressBar;

  public final TextView messageText;

  public final WebViewComponent webView;

  protected WebPageBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      LinearLayout containerLayout, AVLoadingIndicatorView progressBar, TextView messageText,
      WebViewComponent webView) {
    // After the root and field count, the argument order must match the casts in the subclass:
    // container, progress bar, message, web view.
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
    this.progressBar = progressBar;
    this.messageText = messageText;
    this.webView = webView;
  }
}
