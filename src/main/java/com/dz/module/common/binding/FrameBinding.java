/*
 * Wraps a layout whose root is a single FrameLayout, exposed as the container field of
 * FrameBindingBase. With no id map, the bindings array holds only the root, in slot 0. The
 * constructor clears the root's layout tag, makes this binding the root's tag and schedules a
 * rebind that merely resets dirtyFlags.
 */
package com.dz.module.common.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

public class FrameBinding extends FrameBindingBase {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * There are no child ids, so mapBindings fills just the one slot requested below.
     */
    private static final SparseIntArray viewIdsMap = null;
    public FrameBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewIdsMap));
    }
    private FrameBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[0]
        );
        this.container.setTag(null);
        setRootTag(root);
        // Leaves dirtyFlags at 1, so hasPendingBindings stays true until the scheduled pass clears
        // it.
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
