package com.dz.module.base.binding;

import android.databinding.ViewDataBinding;
import android.databinding.e;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dz.module.base.AppResources;

/**
 * Binding for the empty view layout; it has no variables, so b() only clears the dirty flag.
 */
public class EmptyViewBinding extends EmptyViewBindingBase  {

  private static final ViewDataBinding.b includedLayouts = null;

  private static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    // Indices here are the slots in the bindings array; 0 is kept for the root.
    viewIdMap.put(AppResources.IdRes.iv_empty_icon, 1);
    viewIdMap.put(AppResources.IdRes.tv_alert, 2);
  }
  private final FrameLayout rootLayout;

  private long dirtyFlags = -1;

  public EmptyViewBinding(e bindingComponent, View root) {
    // 3 is the array size: the root plus the two mapped views.
    this(bindingComponent, root, a(bindingComponent, root, 3, includedLayouts, viewIdMap));
  }

  private EmptyViewBinding(e bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (TextView) bindings[2]
        );
    this.rootLayout = (FrameLayout) bindings[0];
    // Clearing the root tag keeps the layout name tag from being seen as binding data later.
    this.rootLayout.setTag(null);
    a(root);
    refreshBindings();
  }

  public void refreshBindings() {
    synchronized(this) {
        // Marks everything dirty so the next pass runs; -1 at start means the same.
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
