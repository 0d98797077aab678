/*
 * Binds a header layout whose only mapped view, tv_head, becomes the text field of
 * TextBaseBinding. The LinearLayout root sits in slot 0 of a two-slot array. Like the other
 * bindings here, it has no variables and only tracks whether a rebind is pending.
 */
package com.dz.module.account.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dz.module.account.R;

public class HeadBinding extends TextBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Built at its declaration so that the static block below can fill it; static initializers run
     * in textual order.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_head, 1);
    }

    private final LinearLayout rootLayout;
    /**
     * Although it is declared above the constructors, its initializer still runs before the
     * constructor body calls invalidateAll, so the -1 is replaced by 1 before construction ends.
     */
    private long mDirtyFlags = -1L;

    public HeadBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private HeadBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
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
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
}
