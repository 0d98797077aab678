/*
 * Holds the second refresh header's arrow image and content layout as final fields, set once from
 * the arguments the subclass passes.
 */
package com.dz.module.base.binding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public abstract class RefreshHeaderV2BindingBase extends ViewDataBinding {

  public final ImageView arrowImage;
  public final RelativeLayout headerContent;

  protected RefreshHeaderV2BindingBase(DataBindingComponent bindingComponent, View root,
        int localFieldCount, ImageView arrowImageArg, RelativeLayout headerContentArg) {
    super(bindingComponent, root, localFieldCount);
    this.arrowImage = arrowImageArg;
    this.headerContent = headerContentArg;
  }
}
