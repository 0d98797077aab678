package com.dz.module.base.binding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of the empty state layout: an icon and a message.
 */
public abstract class EmptyViewBindingBase extends ViewDataBinding {

  public final ImageView icon;
  public final TextView message;

  /**
   * Field order must match the arguments EmptyViewBinding passes from its bindings array.
   */
  protected EmptyViewBindingBase(DataBindingComponent bindingComponent, View root,
        int localFieldCount, ImageView iconArg, TextView messageArg) {
    super(bindingComponent, root, localFieldCount);
    this.icon = iconArg;
    this.message = messageArg;
  }
}
