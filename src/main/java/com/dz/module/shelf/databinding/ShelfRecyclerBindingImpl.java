package com.dz.module.shelf.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.dz.module.base.view.recycler.SRecyclerView;

public class ShelfRecyclerBindingImpl extends ShelfRecyclerBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ShelfRecyclerBindingImpl(android.databinding.DataBindingComponent component, View view) {
        // The array holds one entry, the root, because there are no includes and no id-mapped
        // views.
        this(component, view, mapBindings(component, view, 1, sIncludes, sViewsWithIds));
    }

    private ShelfRecyclerBindingImpl(android.databinding.DataBindingComponent component, View view, Object[] objects) {
        // Index 0 is the root view, which here is the recycler itself.
        super(component, view, 0, (SRecyclerView) objects[0]);
        // -1 marks every bit dirty until invalidateAll sets the flags to 1.
        this.mDirtyFlags = -1;
        // Clears the layout tag left on the root once it has been found.
        this.recyclerView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Only bit 1 is used, since this layout has no variables; requestRebind() is called after the lock is
     * released.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // reports whether bindings are still pending
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // clears the dirty flags; this layout has no bound variables
    @Override
    protected void executeBindings() {
        long mDirtyFlags = 0;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

}
