/*
 * Binds the recommendation component layout, which has a LinearLayout root. tv_title, tv_refresh,
 * iv_arrow and recyclerView take slots 1 to 4 after the root. The constructor passes them in the
 * parent's order, starting with slot 3 as arrowImage. The binding has no variables, so setVariable
 * and onFieldChange return false.
 */
package com.dz.module.store.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dz.module.base.view.recycler.SRecyclerView;
import com.dz.module.store.StoreResource;

public class RecommendComponentBindingImpl extends RecommendComponentBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(StoreResource.Id.tv_title, 1);
    sViewsWithIds.put(StoreResource.Id.tv_refresh, 2);
    sViewsWithIds.put(StoreResource.Id.iv_arrow, 3);
    sViewsWithIds.put(StoreResource.Id.recyclerView, 4);
  }

  private long dirtyFlags = -1L;
  private final LinearLayout rootLayout;

  public RecommendComponentBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 5 is the root plus the four ids; the count must match the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes,
        sViewsWithIds));
  }

  private RecommendComponentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 4 (recyclerView) is cast to SRecyclerView; if the layout held a different view class
    // there, building the binding would throw ClassCastException.
    super(bindingComponent, root, 0, (ImageView) bindings[3], (SRecyclerView) bindings[4], (TextView) bindings[2],
        (TextView) bindings[1]);
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the root's tag after the mapper has matched it; setRootTag then attaches this binding
    // to the root.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    // The lock guards dirtyFlags against concurrent reads in hasPendingBindings() and executeBindings().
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
      // The flags are reset to 0, so hasPendingBindings() reports false until invalidateAll runs again.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }
}
