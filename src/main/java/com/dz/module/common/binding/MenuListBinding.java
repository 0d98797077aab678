/*
 * Binds a menu layout with an up-arrow image and an SRecyclerView under a root RelativeLayout, and
 * hands all three to MenuListBindingBase. The root in slot 0 and the two mapped ids in slots 1 and
 * 2 make a three-slot array. After construction the root carries this binding as its tag, and a
 * rebind is scheduled. That rebind only clears the dirty flag, because nothing is bound.
 */
package com.dz.module.common.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.dz.module.common.ResourceIds;

public class MenuListBinding extends MenuListBindingBase {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdsMap;
    static {
        viewIdsMap = new SparseIntArray();
        viewIdsMap.put(ResourceIds.id.iv_arrow_up, 1);
        viewIdsMap.put(ResourceIds.id.srv_menu, 2);
    }
    public MenuListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIdsMap));
    }
    private MenuListBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root from slot 0 becomes the base class's public container field, and iv_arrow_up in
        // slot 1 becomes iconView.
        super(bindingComponent, root, 0
            , (android.support.v7.widget.AppCompatImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.dz.module.base.view.recycler.SRecyclerView) bindings[2]
        );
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

    /**
     * Checked under the same lock that invalidateAll and executeBindings use.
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
}
