/*
 * Binds the login layout to LoginBinding. A static table maps view ids to array slots, mapBindings
 * fills that array from the inflated root, and the private constructor casts each slot into a
 * typed field. The layout declares no variables or observable fields, so the dirty flags only
 * record whether the first binding pass is still pending. executeBindings clears that flag and
 * writes nothing to any view.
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

public class LoginBindingImpl extends LoginBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slot numbers here are the indices the private constructor reads. Slot 0 is kept for the root
     * layout, so ids start at 1. For example, R.id.button_login goes to slot 6, which becomes
     * loginButton.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.login_noInfo_logo, 1);
        sViewsWithIds.put(R.id.login_noInfo_id, 2);
        sViewsWithIds.put(R.id.edit_smsCode, 3);
        sViewsWithIds.put(R.id.line, 4);
        sViewsWithIds.put(R.id.tv_getSms, 5);
        sViewsWithIds.put(R.id.button_login, 6);
        sViewsWithIds.put(R.id.login_noInfo_or, 7);
        sViewsWithIds.put(R.id.button_register, 8);
    }

    private final ConstraintLayout rootLayout;
    /**
     * -1L sets every bit, so a new binding counts as dirty before invalidateAll narrows it to 0x1,
     * the one flag this layout uses.
     */
    private long mDirtyFlags = -1L;

    public LoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array size is 9: slot 0 for the root plus slots 1 to 8 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, sViewsWithIds));
    }
    private LoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing observable is bound.
        super(bindingComponent, root, 0
              , (TextView) bindings[6]
              , (TextView) bindings[8]
              , (EditText) bindings[3]
              , (View) bindings[4]
              , (TextView) bindings[2]
              , (ImageView) bindings[1]
              , (TextView) bindings[7]
              , (TextView) bindings[5]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag the inflated root carries; setRootTag then attaches this binding to the
        // root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The lock guards mDirtyFlags against executeBindings reading and resetting it at the same
     * time. requestRebind then schedules the pass.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, since the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until the first executeBindings resets the flags to
            // 0.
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
            // Reading and zeroing happen under one lock, so an invalidateAll that comes after this
            // point sets the flag again and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

}
