package com.dz.module.shelf.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

public class ShelfTextBindingImpl extends ShelfTextBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ShelfTextBindingImpl(android.databinding.DataBindingComponent component, View view) {
        // A one-entry array, because the TextView root is the only view bound.
        this(component, view, mapBindings(component, view, 1, sIncludes, sViewsWithIds));
    }

    private ShelfTextBindingImpl(android.databinding.DataBindingComponent component, View view, Object[] objects) {
        // Object 0 is the root view, cast to TextView.
        super(component, view, 0, (TextView) objects[0]);
        // All bits start dirty until invalidateAll sets the flags to 1.
        this.mDirtyFlags = -1;
        // Clears the layout tag on the root after lookup.
        this.textView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Marks the one dirty bit under the lock and calls requestRebind() after releasing it.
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
