/*
 * Binds a layout holding one SRecyclerView inside a root ConstraintLayout. mapBindings fills a
 * two-slot array, with the root at 0 and the recyclerView id at 1, and the private constructor
 * passes the list up to AccountRecyclerBaseBinding. The layout has no variables, so the only state
 * is dirtyFlags: invalidateAll sets it to 0x1 and requests a rebind, and executeBindings resets it
 * to 0, both under the lock on this.
 */
package com.dz.module.account.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.dz.module.account.AccountResources.ResourceById;
import com.dz.module.base.view.recycler.SRecyclerView;

public class AccountRecyclerBinding extends AccountRecyclerBaseBinding {
    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    /******* View Sets *******/
    private final static ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ResourceById.recyclerView, 1);

    }

    public AccountRecyclerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private AccountRecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 0 matches onFieldChange always returning false: no observable
        // is watched.
        super(bindingComponent, root, 0, (SRecyclerView) bindings[1]);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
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
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

}
