/*
 * Binds the phone-binding form layout. The eight ids in sViewsWithIds give each view a slot from 1
 * to 8 in the nine-slot array that mapBindings fills, with the root ConstraintLayout at slot 0.
 * The private constructor casts those slots into AccountLoginBaseBinding's fields, keeps the root
 * for itself, links the binding to the root view and marks a pass pending. Nothing is bound from
 * data: setVariable and onFieldChange return false for every input, so dirtyFlags only tracks
 * whether the pending pass set by invalidateAll has run.
 */
package com.dz.module.account.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dz.module.account.AccountResources.ResourceById;

public class AccountBindBinding extends AccountLoginBaseBinding {
    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    /******* View Sets *******/
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ResourceById.tv_title, 1);
        sViewsWithIds.put(ResourceById.edit_phone, 2);
        sViewsWithIds.put(ResourceById.edit_phone_line, 3);
        sViewsWithIds.put(ResourceById.edit_smsCode, 4);
        sViewsWithIds.put(ResourceById.edit_smsCode_line, 5);
        sViewsWithIds.put(ResourceById.tv_line, 6);
        sViewsWithIds.put(ResourceById.tv_getCode, 7);
        sViewsWithIds.put(ResourceById.btn_bind, 8);

    }

    public AccountBindBinding(DataBindingComponent bindingComponent, View root) {
        // The count 9 must be at least one more than the highest slot in sViewsWithIds, since slot
        // 8 holds btn_bind; a smaller count would leave no room for it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private AccountBindBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[8], (EditText) bindings[2], (View) bindings[3], (EditText) bindings[4], (View) bindings[5], (TextView) bindings[7], (TextView) bindings[6], (TextView) bindings[1]);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // The flag is set before the rebind is requested, so when executeBindings runs it finds
        // work pending.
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
