/*
 * Base binding type with no view fields. Its constructor only forwards its arguments to
 * ViewDataBinding.
 */
package com.dz.module.common.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class RootLayoutBinding extends ViewDataBinding {
  protected RootLayoutBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
