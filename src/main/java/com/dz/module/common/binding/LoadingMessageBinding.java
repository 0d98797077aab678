/*
 * Base binding type holding a loading indicator from the AVLoadingIndicatorView library and a
 * message text view. Each is a public final field set once by the constructor from the views a
 * subclass passes in.
 */
package com.dz.module.common.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;

public abstract class LoadingMessageBinding extends ViewDataBinding {
  public final AVLoadingIndicatorView loadingIndicator;

  public final TextView messageText;

  protected LoadingMessageBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      AVLoadingIndicatorView loadingIndicator, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingIndicator = loadingIndicator;
    this.messageText = messageText;
  }
}
