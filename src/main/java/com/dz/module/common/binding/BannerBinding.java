/*
 * Wraps a layout whose root view is itself a com.youth.banner Banner, exposed through
 * BannerBindingBase. No child ids are mapped, so the bindings array has a single slot holding the
 * root. After construction the binding only tracks a dirty flag, which executeBindings clears.
 */
package com.dz.module.common.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class BannerBinding extends BannerBindingBase {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * A null map means mapBindings records only the root view, in slot 0.
     */
    private static final SparseIntArray viewIdsMap = null;
    public BannerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewIdsMap));
    }
    private BannerBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.youth.banner.Banner) bindings[0]
        );
        // Removes the layout's binding tag from the banner now that it has been mapped into slot
        // 0.
        this.banner.setTag(null);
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
        // Rejects every variable id, so nothing can be set on this binding.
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
