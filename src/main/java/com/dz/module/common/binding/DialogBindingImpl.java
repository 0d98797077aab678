/*
 * Concrete binding that looks up the five text views of its layout and hands them to
 * DialogBinding. The two-step constructor first lets ViewDataBinding.mapBindings fill an array
 * indexed as in sViewsWithIds, then casts each slot to its field. The layout has no variables or
 * observable fields, so the dirty flag only tracks whether a rebind is pending, and
 * executeBindings just clears it.
 */
package com.dz.module.common.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class DialogBindingImpl extends DialogBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Index 1 becomes titleText, 2 messageText, 3 promptText, 4 cancelText and 5 okText. Index
        // 0 is kept for the root layout.
        sViewsWithIds.put(com.dz.module.common.ResourceIds.id.tv_title, 1);
        sViewsWithIds.put(com.dz.module.common.ResourceIds.id.tv_msg, 2);
        sViewsWithIds.put(com.dz.module.common.ResourceIds.id.tv_prompt, 3);
        sViewsWithIds.put(com.dz.module.common.ResourceIds.id.tv_cancel, 4);
        sViewsWithIds.put(com.dz.module.common.ResourceIds.id.textview_ok, 5);
    }
    /**
     * Starts at -1 so every bit reads as dirty until invalidateAll narrows it to 1.
     */
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.LinearLayout rootLayout;

    public DialogBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The array size 6 is the highest index, 5, plus one. A new id in sViewsWithIds needs this
        // size raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
