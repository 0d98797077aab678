/*
 * Base for the view_load_more binding; it has no view fields and only passes the root and the
 * field count to ViewDataBinding.
 */
package com.dz.module.base.binding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.view.View;

public abstract class ViewLoadMoreBindingBase extends ViewDataBinding {

  protected ViewLoadMoreBindingBase(DataBindingComponent bindingComponent, View root,
        int localFieldCount
      ) {
    super(bindingComponent, root, localFieldCount);
  }
}
