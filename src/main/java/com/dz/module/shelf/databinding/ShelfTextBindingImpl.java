package com.dz.module.shelf.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

public class ShelfTextBindingImpl extends ShelfTextBinding {
    private static final ViewDataBinding.b sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ShelfTextBindingImpl(android.databinding.e component, View view) {
        // A one-entry array, because the TextView root is the only view bound.
        this(component, view, a(component, view, 1, sIncludes, sViewsWithIds));
    }

    private ShelfTextBindingImpl(android.databinding.e component, View view, Object[] objects) {
        // Object 0 is the root view, cast to TextView.
        super(component, view, 0, (TextView) objects[0]);
        // All bits start dirty until markAllDirty sets the flags to 1.
        this.mDirtyFlags = -1;
        // Clears the layout tag on the root after lookup.
        this.textView.setTag(null);
        a(view);
        markAllDirty();
    }

    /**
     * Marks the one dirty bit under the lock and calls f() after releasing it.
     */
    public void markAllDirty() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        this.f();
    }

    // reports whether bindings are still pending
    @Override
    public boolean c() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // clears the dirty flags; this layout has no bound variables
    @Override
    protected void b() {
        long mDirtyFlags = 0;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

}
