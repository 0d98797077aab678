/*
 * Binds the empty-view layout. It maps the inflated tree into three slots (root frame, icon image
 * and alert text) and hands the icon and the text to EmptyViewBindingBase. Its single dirty bit
 * only makes hasPendingBindings report true until a binding pass runs.
 */
package com.dz.module.base.binding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dz.module.base.AppResources;

/**
 * Binding for the empty view layout; it has no variables, so executeBindings() only clears the dirty flag.
 */
public class EmptyViewBinding extends EmptyViewBindingBase  {

  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  /**
   * Maps view ids to slots: iv_empty_icon goes to slot 1 and tv_alert to slot 2, with slot 0 being
   * the root; these are the indexes cast in the constructor.
   */
  private static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    viewIdMap.put(AppResources.IdRes.iv_empty_icon, 1);
    viewIdMap.put(AppResources.IdRes.tv_alert, 2);
  }
  private final FrameLayout rootLayout;

  /**
   * Starts at -1 and is set to 1 by invalidateAll in the constructor; any nonzero value counts as
   * a pending rebind.
   */
  private long dirtyFlags = -1;

  public EmptyViewBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
  }

  private EmptyViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (TextView) bindings[2]
        );
    this.rootLayout = (FrameLayout) bindings[0];
    // Clears the layout tag that DataBinderMapperImpl matched; setRootTag then ties this binding
    // to the root view.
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
