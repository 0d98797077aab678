/*
 * Base binding type exposing an SRecyclerView, an indicator FrameLayout and an indicator ImageView
 * as public final fields. The constructor assigns them once from the views a subclass finds in its
 * layout.
 */
package com.dz.module.common.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dz.module.base.view.recycler.SRecyclerView;

public abstract class RecyclerIndicatorBinding extends ViewDataBinding {
  public final FrameLayout indicatorLayout;

  public final ImageView indicatorIcon;

  public final SRecyclerView recyclerView;

  protected RecyclerIndicatorBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      FrameLayout indicatorLayout, ImageView indicatorIcon, SRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicatorLayout = indicatorLayout;
    this.indicatorIcon = indicatorIcon;
    this.recyclerView = recyclerView;
  }
}
