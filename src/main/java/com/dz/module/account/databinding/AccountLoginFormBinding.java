/*
 * Binds the login form layout. Its eight login_ ids take slots 1 to 8, and its root
 * ConstraintLayout takes slot 0, of a nine-slot array filled by mapBindings. The private
 * constructor casts each slot to the matching AccountLoginFormBaseBinding field; for example, slot
 * 8, login_button, becomes loginButton, and slot 4, login_edit_phone, becomes phoneEdit. No data
 * drives these views, so dirtyFlags only marks whether the pending pass requested by invalidateAll
 * has run.
 */
package com.dz.module.account.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dz.module.account.AccountResources.ResourceById;

public class AccountLoginFormBinding extends AccountLoginFormBaseBinding {
    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    /******* View Sets *******/
    private final static ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ResourceById.login_back, 1);
        sViewsWithIds.put(ResourceById.login_logo, 2);
        sViewsWithIds.put(ResourceById.login_id, 3);
        sViewsWithIds.put(ResourceById.login_edit_phone, 4);
        sViewsWithIds.put(ResourceById.login_edit_smsCode, 5);
        sViewsWithIds.put(ResourceById.login_line, 6);
        sViewsWithIds.put(ResourceById.login_getSms, 7);
        sViewsWithIds.put(ResourceById.login_button, 8);

    }

    public AccountLoginFormBinding(DataBindingComponent bindingComponent, View root) {
        // The views are mapped here first because the private constructor needs the filled array
        // before it can call the base constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private AccountLoginFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (Button) bindings[8], (EditText) bindings[4], (EditText) bindings[5], (TextView) bindings[7], (TextView) bindings[3], (TextView) bindings[6], (ImageView) bindings[2]);
        rootLayout = (ConstraintLayout) bindings[0];
        // The root's plain tag is cleared once the views are mapped, and setRootTag then ties this
        // binding to the root view.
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
