/*
 * Binding for the shelf fragment layout. mapBindings gathers the root and five id-bearing views
 * into six slots, and the private constructor casts them into the base fields and marks the
 * binding dirty. It keeps no variables or observed fields, so its only state is the dirty flag,
 * which executeBindings resets to 0.
 */
package com.dz.module.shelf.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dz.module.base.view.recycler.SRecyclerView;
import com.dz.module.shelf.ShelfResources;

public class ShelfFragmentBinding extends ShelfFragmentBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final RelativeLayout rootLayout;
    /**
     * Starts at -1 so the binding is pending before invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slot numbers are not in field order; the private constructor relies on them exactly as
        // they are put here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ShelfResources.ViewIds.rl_title, 1);
        sViewsWithIds.put(ShelfResources.ViewIds.iv_search, 2);
        sViewsWithIds.put(ShelfResources.ViewIds.iv_menu, 3);
        sViewsWithIds.put(ShelfResources.ViewIds.recyclerView, 4);
        sViewsWithIds.put(ShelfResources.ViewIds.iv_float_btn, 5);
    }

    public ShelfFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ShelfFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: floatButton comes from slot 5, menuImage from 3, searchImage from 2, the
        // recycler from 4 and the title bar from 1.
        super(bindingComponent, root, 0, (ImageView) bindings[5], (ImageView) bindings[3], (ImageView) bindings[2], (SRecyclerView) bindings[4], (RelativeLayout) bindings[1]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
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

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Reads and zeroes the flag inside the lock, so an invalidateAll after this point is
            // kept for the next rebind.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

    }
}
