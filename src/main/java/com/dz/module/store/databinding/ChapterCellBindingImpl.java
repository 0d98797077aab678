/*
 * Binds the chapter list row. mapBindings fills a three-slot array with the RelativeLayout root at
 * 0, tv_title at 1 and tv_status at 2. The constructor passes slot 2 as statusView and slot 1 as
 * titleView. With no variables, a rebind only clears the dirty flags.
 */
package com.dz.module.store.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.module.store.StoreResource;

/**
 * 章节列表 item
 */
public class ChapterCellBindingImpl extends ChapterCellBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(StoreResource.Id.tv_title, 1);
    sViewsWithIds.put(StoreResource.Id.tv_status, 2);
  }

  private long dirtyFlags = -1L;
  private final RelativeLayout rootLayout;

  public ChapterCellBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 3 covers the root plus both ids; adding an id to the table needs this count raised.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes,
        sViewsWithIds));
  }

  private ChapterCellBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[2], (TextView) bindings[1]);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Leaves flag 0x1 set, so hasPendingBindings reports true until the first executeBindings.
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
      // The flags are reset under the same lock that invalidateAll uses.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }
}
