/*
 * Binds a chapter dialog row whose root is itself the TextView. With no id table, mapBindings
 * fills a one-slot array holding just the root, which becomes contentView. Without variables,
 * rebinding only clears dirtyFlags.
 */
package com.dz.module.store.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

/**
 * 章节列表 item
 */
public class ChapterDialogCellBindingImpl extends ChapterDialogCellBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * A null table means no child view is looked up by id; only the root is mapped.
   */
  private static final SparseIntArray sViewsWithIds = null;

  private long dirtyFlags = -1L;

  public ChapterDialogCellBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes,
        sViewsWithIds));
  }

  private ChapterDialogCellBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[0]);
    // contentView is the root here, so this clears the root's tag before setRootTag attaches the
    // binding to it.
    this.contentView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }
}
