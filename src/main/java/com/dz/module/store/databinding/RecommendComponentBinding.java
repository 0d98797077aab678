/*
 * Holds the recommendation component's views: an arrow image, an SRecyclerView, a refresh text
 * view and a title text view. The subclass supplies them in this constructor order, and each is
 * stored once in a final field.
 */
package com.dz.module.store.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dz.module.base.view.recycler.SRecyclerView;

/**
 * 推荐模块 View
 */
public abstract class RecommendComponentBinding extends ViewDataBinding {

  public final ImageView arrowImage;
  public final SRecyclerView recyclerView;
  public final TextView refreshView;
  public final TextView titleView;

  protected RecommendComponentBinding(DataBindingComponent bindingComponent, View
      root, int localFieldCount, ImageView arrowImage, SRecyclerView recyclerView, TextView refreshView, TextView
      titleView) {
    super(bindingComponent, root, localFieldCount);
    this.arrowImage = arrowImage;
    this.recyclerView = recyclerView;
    this.refreshView = refreshView;
    this.titleView = titleView;
  }
}
