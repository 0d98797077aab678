/*
 * Binds the second refresh header layout. It maps the tree into three slots (root, header content
 * and arrow) and passes the arrow and the content to RefreshHeaderV2BindingBase. A single dirty
 * bit records whether a binding pass is pending.
 */
package com.dz.module.base.binding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dz.module.base.AppResources;

/**
 * Binding for the second refresh header; with no variables, executeBindings() only resets the dirty flag.
 */
public class RefreshHeaderV2Binding extends RefreshHeaderV2BindingBase  {

  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  /**
   * listview_header_content maps to slot 1 and listview_header_arrow to slot 2, with slot 0 being
   * the root.
   */
  private static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    viewIdMap.put(AppResources.IdRes.listview_header_content, 1);
    viewIdMap.put(AppResources.IdRes.listview_header_arrow, 2);
  }
  private final LinearLayout rootLayout;

  /**
   * The initial -1 is nonzero and so pending; the constructor's invalidateAll sets it to 1.
   */
  private long dirtyFlags = -1;

  public RefreshHeaderV2Binding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
  }

  private RefreshHeaderV2Binding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The slots are passed in reverse: slot 2, the arrow, comes first and slot 1, the content,
    // comes second, matching the base constructor's parameters.
    super(bindingComponent, root, 0
        , (ImageView) bindings[2]
        , (RelativeLayout) bindings[1]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the tag that DataBinderMapperImpl checked; setRootTag then ties this binding to the
    // root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        // Flags the binding dirty and requests a rebind through requestRebind().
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
