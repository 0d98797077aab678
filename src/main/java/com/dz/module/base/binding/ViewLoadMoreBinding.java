package com.dz.module.base.binding;

import android.databinding.ViewDataBinding;
import android.databinding.e;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Binding for view_load_more; only the root is bound and b() just clears the flag.
 */
public class ViewLoadMoreBinding extends ViewLoadMoreBindingBase  {

  private static final ViewDataBinding.b includedLayouts = null;

  /**
   * Null map because no child view has an id to bind.
   */
  private static final SparseIntArray viewIdMap = null;
  private final FrameLayout rootLayout;

  private long dirtyFlags = -1;

  public ViewLoadMoreBinding(e bindingComponent, View root) {
    // An array size of 1 holds only the root in slot 0.
    this(bindingComponent, root, a(bindingComponent, root, 1, includedLayouts, viewIdMap));
  }

  private ViewLoadMoreBinding(e bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.rootLayout = (FrameLayout) bindings[0];
    // Clears the root's layout name tag after binding.
    this.rootLayout.setTag(null);
    a(root);
    refreshBindings();
  }

  public void refreshBindings() {
    synchronized(this) {
        // Marks the binding dirty and requests a rebind.
        dirtyFlags = 0x1L;
    }
    f();
  }

  @Override
  public boolean c() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  protected void b() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
  }
}
