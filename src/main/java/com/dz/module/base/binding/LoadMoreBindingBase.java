/*
 * Holds the load-more binding's loading indicator and message text as final fields. The subclass
 * fills them once, from its mapped slots.
 */
package com.dz.module.base.binding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;

public abstract class LoadMoreBindingBase extends ViewDataBinding {

  public final AVLoadingIndicatorView progressBar;
  public final TextView message;

  protected LoadMoreBindingBase(DataBindingComponent bindingComponent, View root,
        int localFieldCount, AVLoadingIndicatorView progressBarArg, TextView messageArg) {
    super(bindingComponent, root, localFieldCount);
    this.progressBar = progressBarArg;
    this.message = messageArg;
  }
}
