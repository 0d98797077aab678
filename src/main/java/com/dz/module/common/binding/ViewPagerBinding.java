/*
 * Base binding type whose only public field is a CustomScrollViewPager. The constructor sets it
 * once from the view a subclass passes in.
 */
package com.dz.module.common.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.dz.module.common.view.CustomScrollViewPager;

public abstract class ViewPagerBinding extends ViewDataBinding {
  public final CustomScrollViewPager viewPager;

  protected ViewPagerBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      CustomScrollViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager = viewPager;
  }
}
