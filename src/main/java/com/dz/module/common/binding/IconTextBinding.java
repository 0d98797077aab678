/*
 * Binds a layout with an icon, a content text and a go-to text under a root RelativeLayout, and
 * passes the three child views to IconTextBindingBase. The bindings array has four slots: the root
 * in slot 0 and the mapped ids in slots 1 to 3. The root is held in a private field. Construction
 * ends by tagging the root with this binding and scheduling a rebind that only clears the dirty
 * flag.
 */
package com.dz.module.common.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.dz.module.common.ResourceIds;

public class IconTextBinding extends IconTextBindingBase {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdsMap;
    static {
        viewIdsMap = new SparseIntArray();
        viewIdsMap.put(ResourceIds.id.iv_icon, 1);
        viewIdsMap.put(ResourceIds.id.tv_content, 2);
        viewIdsMap.put(ResourceIds.id.tv_go_to, 3);
    }
    public IconTextBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIdsMap));
    }
    private IconTextBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here slot order matches argument order: iv_icon is slot 1, tv_content is slot 2 and
        // tv_go_to is slot 3.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
        );
        // The root is cast to RelativeLayout, so a layout with another root type would fail here
        // with a ClassCastException.
        this.container = (android.widget.RelativeLayout) bindings[0];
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
    private final android.widget.RelativeLayout container;
}
