/*
 * Binds a layout with an icon, a title and an indicator image in a FrameLayout, and hands those
 * views to IconIndicatorBindingBase. The root LinearLayout in slot 0 is kept privately, while the
 * mapped ids fill slots 1 to 4 of a five-slot array. After construction the binding marks itself
 * dirty and requests a rebind. Because no values are bound, that pass only clears the flag.
 */
package com.dz.module.common.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.dz.module.common.ResourceIds;

public class IconIndicatorBinding extends IconIndicatorBindingBase {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdsMap;
    static {
        viewIdsMap = new SparseIntArray();
        // The array size below is one more than the number of entries here, leaving slot 0 for the
        // root.
        viewIdsMap.put(ResourceIds.id.iv_icon, 1);
        viewIdsMap.put(ResourceIds.id.tv_title, 2);
        viewIdsMap.put(ResourceIds.id.fl_indicator, 3);
        viewIdsMap.put(ResourceIds.id.iv_indicator, 4);
    }
    public IconIndicatorBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIdsMap));
    }
    private IconIndicatorBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 (fl_indicator) is passed first, as container, so argument order does not follow
        // slot order.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[3]
            , (android.support.v7.widget.AppCompatImageView) bindings[1]
            , (android.support.v7.widget.AppCompatImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
        );
        // The root is kept only here, because the base class has no field for it.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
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
    private final android.widget.LinearLayout rootLayout;
}
