/*
 * Holds the single text view of a chapter dialog row, passed in by the subclass and stored once in
 * a final field.
 */
package com.dz.module.store.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

/**
 * 章节列表 item
 */
public abstract class ChapterDialogCellBinding extends ViewDataBinding {

  public final TextView contentView;

  protected ChapterDialogCellBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      TextView contentView) {
    super(bindingComponent, root, localFieldCount);
    this.contentView = contentView;
  }
}
