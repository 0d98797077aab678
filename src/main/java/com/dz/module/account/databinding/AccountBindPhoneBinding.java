/*
 * Binds the bind-phone layout to AccountBindPhoneBaseBinding. Seven ids map to slots 1 to 7 of an
 * eight-slot array, and mapBindings fills the slots from the inflated tree with the root
 * ConstraintLayout at 0. The private constructor passes the views up and keeps the root. With no
 * variables or observable fields, the only state is dirtyFlags, which the constructor sets through
 * invalidateAll and executeBindings clears; both methods, and hasPendingBindings, take the lock on
 * this.
 */
package com.dz.module.account.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dz.module.account.AccountResources.ResourceById;

public class AccountBindPhoneBinding extends AccountBindPhoneBaseBinding {
    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    /******* View Sets *******/
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * If the inflated layout lacks one of these ids, its slot stays null, and the cast in the
     * constructor passes null through without error.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ResourceById.tv_id, 1);
        sViewsWithIds.put(ResourceById.tv_id_value, 2);
        sViewsWithIds.put(ResourceById.line1, 3);
        sViewsWithIds.put(ResourceById.iv_phone, 4);
        sViewsWithIds.put(ResourceById.tv_phone, 5);
        sViewsWithIds.put(ResourceById.line2, 6);
        sViewsWithIds.put(ResourceById.tv_bindPhone, 7);

    }

    public AccountBindPhoneBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private AccountBindPhoneBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[4], (View) bindings[3], (View) bindings[6], (TextView) bindings[7], (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[5]);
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
