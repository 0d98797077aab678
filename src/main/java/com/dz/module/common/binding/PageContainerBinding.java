/*
 * Base binding type whose one public field is the PageContainerComponent root of its layout. The
 * constructor stores it for a subclass to supply.
 */
package com.dz.module.common.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.dz.module.common.ui.component.PageContainerComponent;

public abstract class PageContainerBinding extends ViewDataBinding {
  public final PageContainerComponent pageContainer;

  protected PageContainerBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      PageContainerComponent pageContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pageContainer = pageContainer;
  }
}
