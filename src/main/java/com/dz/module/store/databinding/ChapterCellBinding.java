/*
 * Holds the chapter list row's two text views, status and title, each set once from views the
 * subclass has located; localFieldCount passes unchanged to ViewDataBinding.
 */
package com.dz.module.store.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

/**
 * 章节列表 item
 */
public abstract class ChapterCellBinding extends ViewDataBinding {

  public final TextView statusView;
  public final TextView titleView;

  protected ChapterCellBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      TextView statusView,
      TextView titleView) {
    super(bindingComponent, root, localFieldCount);
    this.statusView = statusView;
    this.titleView = titleView;
  }
}
