/*
 * Concrete WebViewBinding that collects the root FrameLayout and three id-mapped views through
 * ViewDataBinding.mapBindings. It passes the three views to the base constructor and keeps the
 * root in a private field. Construction ends by registering the binding on the root and calling
 * invalidateAll. The rebind that follows only has executeBindings clear the dirty flag, since no
 * variables are declared.
 */
package com.dz.module.common.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class WebViewBindingImpl extends WebViewBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // swipe_container takes slot 1 as swipeRefresh, webview takes slot 2 as webView, and
        // progressBar takes slot 3 as progressBar.
        sViewsWithIds.put(com.dz.module.common.ResourceIds.id.swipe_container, 1);
        sViewsWithIds.put(com.dz.module.common.ResourceIds.id.webview, 2);
        sViewsWithIds.put(com.dz.module.common.ResourceIds.id.progressBar, 3);
    }
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.FrameLayout rootLayout;

    public WebViewBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Size 4 is the highest slot, 3, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private WebViewBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[3]
            , (com.dz.module.common.ui.component.web.RefreshLayout) bindings[1]
            , (android.webkit.WebView) bindings[2]
            );
        // Slot 0 must be a FrameLayout, and the base type has no field for it.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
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
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
