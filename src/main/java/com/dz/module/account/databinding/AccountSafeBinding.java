/*
 * Binds the safety layout. Five dynamic_ ids take slots 1 to 5, and the root ConstraintLayout
 * takes slot 0, of a six-slot array from mapBindings. Slot order matches the base constructor's
 * parameter order, so bindings[1] through bindings[5] pass straight through as back, code, copy
 * button, dynamic view and download button. With no variables, dirtyFlags is the only state;
 * invalidateAll sets it and executeBindings clears it.
 */
package com.dz.module.account.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dz.module.account.AccountResources.ResourceById;

public class AccountSafeBinding extends AccountSafeBaseBinding {
    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    /******* View Sets *******/
    private final static ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ResourceById.dynamic_binding_back, 1);
        sViewsWithIds.put(ResourceById.dynamic_binding_code, 2);
        sViewsWithIds.put(ResourceById.dynamic_binding_copyCode_btn, 3);
        sViewsWithIds.put(ResourceById.dynamic_binding_view, 4);
        sViewsWithIds.put(ResourceById.dynamic_clickDownload, 5);

    }

    public AccountSafeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private AccountSafeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (Button) bindings[3], (View) bindings[4], (Button) bindings[5]);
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
            // The flag is read under the same lock that invalidateAll and executeBindings use, so
            // the long is seen whole even when another thread writes it.
            return dirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Because the flag is read and zeroed in one synchronized step, a later invalidateAll
            // sets it again and its request is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

}
