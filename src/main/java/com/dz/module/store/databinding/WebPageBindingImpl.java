/*
 * Finds the web page views once through a static id table and tracks whether a rebind is pending.
 * mapBindings returns an array whose slot 0 is the root FrameLayout, and the other slots follow
 * the table and are cast into the base fields. No variables are bound, so setVariable and
 * onFieldChange return false and executeBindings only resets the flag.
 */
package com.dz.module.store.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dz.module.common.ui.component.web.WebViewComponent;
import com.dz.module.store.R;
import com.wang.avi.AVLoadingIndicatorView;

public class WebPageBindingImpl extends WebPageBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots: webview is 1, ll_loading 2, load_progress_bar 3 and tv_msg 4; the constructor reads
    // the container from slot 2 and the web view from slot 1, so the order here and there must
    // stay in step.
    sViewsWithIds.put(R.id.webview, 1);
    sViewsWithIds.put(R.id.ll_loading, 2);
    sViewsWithIds.put(R.id.load_progress_bar, 3);
    sViewsWithIds.put(R.id.tv_msg, 4);
  }
  private long mDirtyFlags;
  private final FrameLayout rootLayout;

  public WebPageBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private WebPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (LinearLayout)bindings[2]
        , (AVLoadingIndicatorView)bindings[3]
        , (TextView)bindings[4]
        , (WebViewComponent)bindings[1]
        );
    // Set to all bits, then narrowed to 1 by invalidateAll, so hasPendingBindings stays true until
    // executeBindings runs.
    mDirtyFlags = -1L;
    rootLayout = (FrameLayout) bindings[0];
    rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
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
      if (mDirtyFlags != 0) {
          return true;
      }
      return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // batch finished
  }

}
