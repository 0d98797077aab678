/*
 * Binds a dialog layout with a title, a message and a bottom row holding left and right buttons,
 * and hands the views to DialogButtonsBindingBase. The root LinearLayout fills slot 0, and the
 * five mapped ids fill slots 1 to 5 of a six-slot array. Once built, the binding sets itself as
 * the root's tag and schedules a rebind. That rebind only resets the dirty flag, because no values
 * are bound.
 */
package com.dz.module.common.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.dz.module.common.ResourceIds;

public class DialogButtonsBinding extends DialogButtonsBindingBase {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdsMap;
    static {
        viewIdsMap = new SparseIntArray();
        viewIdsMap.put(ResourceIds.id.tv_title, 1);
        viewIdsMap.put(ResourceIds.id.tv_msg, 2);
        viewIdsMap.put(ResourceIds.id.ll_bottom_button, 3);
        viewIdsMap.put(ResourceIds.id.btn_left, 4);
        viewIdsMap.put(ResourceIds.id.btn_right, 5);
    }
    public DialogButtonsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewIdsMap));
    }
    private DialogButtonsBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root in slot 0 becomes the base class's container field, while btn_left in slot 4
        // and btn_right in slot 5 are passed first.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
        );
        // container is assigned by the DialogButtonsBindingBase constructor, so it can only be
        // used after super returns.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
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
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
