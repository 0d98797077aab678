/*
 * Binds the registration layout to RegisterBinding. A static id-to-slot table lets mapBindings
 * collect the views, and the private constructor casts each slot and hands it to the parent in
 * constructor order. No variables or observable fields exist, so the dirty flag only signals that
 * the first pass is pending. executeBindings resets the flag without touching any view.
 */
package com.dz.module.login.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dz.module.login.R;

public class RegisterBindingImpl extends RegisterBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slot order does not follow the parent's parameter order. For example, R.id.edit_smsCode_line
     * sits in slot 7 but is passed fifth, as smsCodeDivider. R.id.btn_register sits in slot 8 and
     * becomes registerButton.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.register_logo, 1);
        sViewsWithIds.put(R.id.edit_phone, 2);
        sViewsWithIds.put(R.id.edit_phone_line, 3);
        sViewsWithIds.put(R.id.edit_smsCode, 4);
        sViewsWithIds.put(R.id.view_vLine, 5);
        sViewsWithIds.put(R.id.tv_getSms, 6);
        sViewsWithIds.put(R.id.edit_smsCode_line, 7);
        sViewsWithIds.put(R.id.btn_register, 8);
    }

    private final ConstraintLayout rootLayout;
    /**
     * Starts with all bits set, so the binding is dirty until the first pass.
     */
    private long mDirtyFlags = -1L;

    public RegisterBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 9 covers the root in slot 0 and the eight mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, sViewsWithIds));
    }
    private RegisterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type in the layout for its slot, or construction fails
        // with a ClassCastException.
        super(bindingComponent, root, 0
              , (TextView) bindings[8]
              , (EditText) bindings[2]
              , (View) bindings[3]
              , (EditText) bindings[4]
              , (View) bindings[7]
              , (ImageView) bindings[1]
              , (TextView) bindings[6]
              , (View) bindings[5]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Drops the root's inflation tag before setRootTag stores this binding on it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the only flag and schedules a rebind. The lock keeps this write and the reset in
     * executeBindings from interleaving.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, because no variable exists in this layout.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true only until the first executeBindings call.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and reset happen under the lock, so a later invalidation is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

}
