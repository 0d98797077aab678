/*
 * Binds the load-more layout. It maps the tree into three slots (root frame, loading indicator and
 * alert text) and passes the indicator and the text to LoadMoreBindingBase. A single dirty bit
 * tracks whether a binding pass is still due.
 */
package com.dz.module.base.binding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dz.module.base.AppResources;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Binding for the load more layout; with no variables, executeBindings() only clears the dirty flag.
 */
public class LoadMoreBinding extends LoadMoreBindingBase  {

  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  /**
   * progress_bar maps to slot 1 and tv_alert to slot 2, with the root in slot 0; mapBindings is
   * asked for exactly these 3 slots.
   */
  private static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    viewIdMap.put(AppResources.IdRes.progress_bar, 1);
    viewIdMap.put(AppResources.IdRes.tv_alert, 2);
  }
  private final FrameLayout rootLayout;

  /**
   * Starts at -1, which is nonzero and so pending; the constructor then resets it to 1 through
   * invalidateAll.
   */
  private long dirtyFlags = -1;

  public LoadMoreBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
  }

  private LoadMoreBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (AVLoadingIndicatorView) bindings[1]
        , (TextView) bindings[2]
        );
    this.rootLayout = (FrameLayout) bindings[0];
    // Removes the layout tag used for the mapper's lookup before setRootTag ties this binding to
    // the root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        // Setting the flag to 1 schedules a rebind through requestRebind().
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

  /**
   * The flag is read and zeroed under the same lock that hasPendingBindings uses, so after one
   * pass that method returns false.
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
  }
}
