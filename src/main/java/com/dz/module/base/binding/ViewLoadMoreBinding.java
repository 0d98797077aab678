/*
 * Binds view_load_more, whose only mapped view is its root frame. The base class receives no child
 * views, and a single dirty bit tracks whether a binding pass is due.
 */
package com.dz.module.base.binding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Binding for view_load_more; only the root is bound and executeBindings() just clears the flag.
 */
public class ViewLoadMoreBinding extends ViewLoadMoreBindingBase  {

  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  /**
   * With a null map no child ids are searched, so only the root lands in the bindings array.
   */
  private static final SparseIntArray viewIdMap = null;
  private final FrameLayout rootLayout;

  private long dirtyFlags = -1;

  public ViewLoadMoreBinding(DataBindingComponent bindingComponent, View root) {
    // A single slot holds the root at index 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includedLayouts, viewIdMap));
  }

  private ViewLoadMoreBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.rootLayout = (FrameLayout) bindings[0];
    // The mapper's layout tag is cleared here, and setRootTag then attaches this binding to the
    // root.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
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
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
  }
}
