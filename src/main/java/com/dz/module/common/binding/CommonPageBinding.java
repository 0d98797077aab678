/*
 * Binds a page layout made of a body FrameLayout, a TitleBarComponent, a
 * CommonErrorStatusComponent, a ProgressBar and a LoadingComponent, and passes them to
 * LoadingErrorBinding. The root plus five mapped ids give a six-slot array. The private
 * constructor reorders the slots into the superclass argument order, tags the root with this
 * binding and schedules a rebind. Nothing is bound into these views, so a rebind only clears the
 * dirty flag.
 */
package com.dz.module.common.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.dz.module.common.ResourceIds;

/**
 * @DESC: 基础页面布局
 */
public class CommonPageBinding extends LoadingErrorBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdsMap;
    static {
        viewIdsMap = new SparseIntArray();
        // These ids fill slots 1 to 5, and slot 0 is reserved for the root RelativeLayout.
        viewIdsMap.put(ResourceIds.id.bodyView_fl, 1);
        viewIdsMap.put(ResourceIds.id.title_bar, 2);
        viewIdsMap.put(ResourceIds.id.common_error_component, 3);
        viewIdsMap.put(ResourceIds.id.pb_loading, 4);
        viewIdsMap.put(ResourceIds.id.cpt_loading, 5);
    }
    public CommonPageBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewIdsMap));
    }
    private CommonPageBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are matched by slot: for example, cpt_loading is slot 5 and goes fourth, while
        // pb_loading is slot 4 and goes fifth.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[1]
            , (com.dz.module.common.ui.component.CommonErrorStatusComponent) bindings[3]
            , (com.dz.module.common.ui.component.LoadingComponent) bindings[5]
            , (android.widget.ProgressBar) bindings[4]
            , (com.dz.module.common.base.TitleBarComponent) bindings[2]
        );
        // Relies on rootLayout being available once the superclass constructor has returned.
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
}
