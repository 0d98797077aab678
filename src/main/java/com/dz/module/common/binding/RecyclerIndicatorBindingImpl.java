/*
 * Concrete RecyclerIndicatorBinding that uses ViewDataBinding.mapBindings to collect the root
 * RelativeLayout and three id-mapped views. It passes the three views to the base constructor in
 * field order, which differs from index order. The layout has no variables or observed fields, so
 * its dirty-flag bookkeeping only records whether a rebind is pending.
 */
package com.dz.module.common.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class RecyclerIndicatorBindingImpl extends RecyclerIndicatorBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // srv goes to index 1 and becomes recyclerView, fl_indicator goes to 2 as indicatorLayout,
        // and iv_indicator goes to 3 as indicatorIcon.
        sViewsWithIds.put(com.dz.module.common.ResourceIds.id.srv, 1);
        sViewsWithIds.put(com.dz.module.common.ResourceIds.id.fl_indicator, 2);
        sViewsWithIds.put(com.dz.module.common.ResourceIds.id.iv_indicator, 3);
    }
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.RelativeLayout rootLayout2;

    public RecyclerIndicatorBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Size 4 is the root slot plus indices 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RecyclerIndicatorBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (com.dz.module.base.view.recycler.SRecyclerView) bindings[1]
            );
        // The root slot is kept only in this private field, because the base type exposes no root
        // view.
        this.rootLayout2 = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout2.setTag(null);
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
        // Always false, because no layout variable exists to set.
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
