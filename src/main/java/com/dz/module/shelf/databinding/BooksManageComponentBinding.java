/*
 * Binding for the books manage component layout. It maps the root and nine view ids into a
 * ten-slot array, casts the slots into the base class fields, then calls invalidateAll. The dirty
 * flag is its only state: -1 at field initialisation, 1 after invalidateAll, 0 after
 * executeBindings, and hasPendingBindings reports true for any nonzero value.
 */
package com.dz.module.shelf.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.module.base.view.recycler.SRecyclerView;
import com.dz.module.shelf.ShelfResources;

public class BooksManageComponentBinding extends BooksManageComponentBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final RelativeLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        // The ids use the same slots as the activity binding, 1 to 9, with slot 0 left for the
        // root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ShelfResources.ViewIds.rl_title, 1);
        sViewsWithIds.put(ShelfResources.ViewIds.tv_close, 2);
        sViewsWithIds.put(ShelfResources.ViewIds.tv_select_size, 3);
        sViewsWithIds.put(ShelfResources.ViewIds.tv_save, 4);
        sViewsWithIds.put(ShelfResources.ViewIds.recyclerView, 5);
        sViewsWithIds.put(ShelfResources.ViewIds.rl_edit, 6);
        sViewsWithIds.put(ShelfResources.ViewIds.tv_select_all, 7);
        sViewsWithIds.put(ShelfResources.ViewIds.tv_delete, 8);
        sViewsWithIds.put(ShelfResources.ViewIds.tv_sort, 9);
    }

    public BooksManageComponentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private BooksManageComponentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[5] is recyclerView and bindings[1] is rl_title. A view of another type at one
        // of these ids would fail its cast here with ClassCastException.
        super(bindingComponent, root, 0, (SRecyclerView) bindings[5], (RelativeLayout) bindings[6], (RelativeLayout) bindings[1], (TextView) bindings[2], (TextView) bindings[8], (TextView) bindings[4], (TextView) bindings[7], (TextView) bindings[3], (TextView) bindings[9]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    /**
     * Resets the flag to 1 inside the lock and calls requestRebind only after leaving it.
     */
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
        // Copies and clears the flag under the lock, so an invalidateAll arriving afterwards
        // leaves a fresh 1 for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

    }
}
