/*
 * Base binding type exposing a RelativeLayout root and a TextView as public final fields. Both are
 * assigned once by the constructor from views a subclass supplies.
 */
package com.dz.module.common.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class TextMessageBinding extends ViewDataBinding {
  public final RelativeLayout rootLayout;

  public final TextView textView;

  protected TextMessageBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.textView = textView;
  }
}
