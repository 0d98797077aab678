/*
 * Binds the chapter dialog layout. The ids tv_tip, recyclerView and tv_bottom_cancel take slots 1
 * to 3 of a four-slot array, after the RelativeLayout root. The constructor reorders them into the
 * parent's recyclerView, cancelButton, tipView parameters. With no variables, executeBindings only
 * resets dirtyFlags under the lock.
 */
package com.dz.module.store.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.module.base.view.recycler.SRecyclerView;
import com.dz.module.store.StoreResource;

public class ChapterDialogBindingImpl extends ChapterDialogBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // tv_tip is slot 1 but the last constructor argument, so it becomes tipView.
    sViewsWithIds.put(StoreResource.Id.tv_tip, 1);
    sViewsWithIds.put(StoreResource.Id.recyclerView, 2);
    sViewsWithIds.put(StoreResource.Id.tv_bottom_cancel, 3);
  }

  private long dirtyFlags = -1L;
  private final RelativeLayout rootLayout;

  public ChapterDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 4 is the root plus the three ids in the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes,
        sViewsWithIds));
  }

  private ChapterDialogBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (SRecyclerView) bindings[2], (TextView) bindings[3],
        (TextView) bindings[1]);
    this.rootLayout = (RelativeLayout) bindings[0];
    // Clears the root's tag after DataBinderMapperImpl has matched it; setRootTag then attaches
    // this binding to the root.
    this.rootLayout.setTag(null);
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
