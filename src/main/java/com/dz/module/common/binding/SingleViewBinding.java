/*
 * Binds a layout that is a single view of any type, with no child views mapped and, through
 * EmptyBindingBase, no fields exposed. The root is read from slot 0 of a one-slot array and kept
 * privately. Its layout tag is cleared and replaced with this binding. A rebind is then scheduled,
 * and it only resets the dirty flag.
 */
package com.dz.module.common.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

/**
 * @DESC: 只有一个布局的Binding
 */
public class SingleViewBinding extends EmptyBindingBase {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdsMap = null;
    public SingleViewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewIdsMap));
    }
    private SingleViewBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        // The root is cast only to View, so any root type is accepted.
        this.view = (android.view.View) bindings[0];
        this.view.setTag(null);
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

    /**
     * Checked under the same lock that invalidateAll and executeBindings take.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings() consumes the flags.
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
    private final android.view.View view;
}
