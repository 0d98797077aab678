/*
 * Holds the views of a row with a title, a description, an arrow image and a divider line, found
 * once when the binding is built. The public constructor walks the view tree into a five-slot
 * array. The private constructor hands those slots to ArrowItemBindingBase and keeps the root. The
 * binding then schedules a pass that only clears its dirty flag.
 */
package com.dz.module.common.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.dz.module.common.ResourceIds;

public class ArrowItemBinding extends ArrowItemBindingBase {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slot 0 is the root, and the ids here fill slots 1 to 4, so the array size passed below is 5.
     */
    private static final SparseIntArray viewIdsMap;
    static {
        viewIdsMap = new SparseIntArray();
        viewIdsMap.put(ResourceIds.id.tv_title, 1);
        viewIdsMap.put(ResourceIds.id.tv_des, 2);
        viewIdsMap.put(ResourceIds.id.iv_arrow, 3);
        viewIdsMap.put(ResourceIds.id.line, 4);
    }
    public ArrowItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIdsMap));
    }
    private ArrowItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order follows viewIdsMap, not argument order: iv_arrow sits in slot 3 and becomes
        // arrowView.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
        );
        this.container = (android.support.constraint.ConstraintLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        // Sets dirtyFlags to 1 and requests a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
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
    private final android.support.constraint.ConstraintLayout container;
}
