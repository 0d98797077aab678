/*
 * Binds the pull-to-refresh header layout. It maps the tree into seven slots, the root plus six
 * child views, and passes the six children to RefreshHeaderBindingBase in that class's argument
 * order. A single dirty bit records whether a binding pass is pending.
 */
package com.dz.module.base.binding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.module.base.AppResources;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Binding for the refresh header; executeBindings() only clears the dirty flag since no variables exist.
 */
public class RefreshHeaderBinding extends RefreshHeaderBindingBase  {

  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  /**
   * Slots follow this order: header content 1, header text 2, refresh status 3, last refresh time
   * 4, arrow 5, progress 6, with the root in slot 0.
   */
  private static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    viewIdMap.put(AppResources.IdRes.listview_header_content, 1);
    viewIdMap.put(AppResources.IdRes.listview_header_text, 2);
    viewIdMap.put(AppResources.IdRes.refresh_status_textview, 3);
    viewIdMap.put(AppResources.IdRes.last_refresh_time, 4);
    viewIdMap.put(AppResources.IdRes.listview_header_arrow, 5);
    viewIdMap.put(AppResources.IdRes.load_progress_bar, 6);
  }
  private final LinearLayout rootLayout;

  /**
   * Starts at -1, which is nonzero and so counts as pending; invalidateAll in the constructor sets
   * it to 1.
   */
  private long dirtyFlags = -1;

  public RefreshHeaderBinding(DataBindingComponent bindingComponent, View root) {
    // Seven slots are needed because the highest mapped index is 6 and the root takes index 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewIdMap));
  }

  private RefreshHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments are passed in field order, not slot order: last_refresh_time sits in slot 4 but is
    // the first view argument, and the arrow in slot 5 is the second.
    super(bindingComponent, root, 0
        , (TextView) bindings[4]
        , (ImageView) bindings[5]
        , (RelativeLayout) bindings[1]
        , (LinearLayout) bindings[2]
        , (AVLoadingIndicatorView) bindings[6]
        , (TextView) bindings[3]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    // The root's layout tag has served its purpose in the mapper, so it is cleared before
    // setRootTag ties this binding to the root.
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
