/*
 * Base binding type for a layout with title, message, prompt, cancel and OK text views. Each view
 * is a public final field set once by the constructor, and DialogBindingImpl supplies the actual
 * views.
 */
package com.dz.module.common.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class DialogBinding extends ViewDataBinding {
  public final TextView okText;

  public final TextView cancelText;

  public final TextView messageText;

  public final TextView promptText;

  public final TextView titleText;

  protected DialogBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView okText,
      TextView cancelText, TextView messageText, TextView promptText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.okText = okText;
    this.cancelText = cancelText;
    this.messageText = messageText;
    this.promptText = promptText;
    this.titleText = titleText;
  }
}
