/*
 * Holds the chapter dialog's views: an SRecyclerView, a cancel text button and a tip text view.
 * The subclass supplies them in this parameter order, and each is assigned once to a final field.
 */
package com.dz.module.store.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.dz.module.base.view.recycler.SRecyclerView;

/**
 * 章节列表
 */
public abstract class ChapterDialogBinding extends ViewDataBinding {

  public final SRecyclerView recyclerView;
  public final TextView cancelButton;
  public final TextView tipView;

  protected ChapterDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      SRecyclerView recyclerView,
      TextView cancelButton, TextView tipView) {
    super(bindingComponent, root, localFieldCount);
    this.recyclerView = recyclerView;
    this.cancelButton = cancelButton;
    this.tipView = tipView;
  }
}
