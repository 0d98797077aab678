/*
 * Concrete TitleBarPageBinding that maps the root RelativeLayout and five id-mapped views into a
 * six-slot array with ViewDataBinding.mapBindings. It then passes them to the base constructor in
 * that constructor's parameter order. The binding declares no variables or observed fields, so
 * invalidateAll sets a single dirty bit and requests a rebind, and executeBindings just clears
 * that bit.
 */
package com.dz.module.common.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class TitleBarPageBindingImpl extends TitleBarPageBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots are assigned as follows: 1 bodyView_fl as bodyContainer, 2 title_bar as titleBar,
        // 3 common_error_component as errorStatus, 4 pb_loading as progressBar, and 5 cpt_loading
        // as loadingView.
        sViewsWithIds.put(com.dz.module.common.ResourceIds.id.bodyView_fl, 1);
        sViewsWithIds.put(com.dz.module.common.ResourceIds.id.title_bar, 2);
        sViewsWithIds.put(com.dz.module.common.ResourceIds.id.common_error_component, 3);
        sViewsWithIds.put(com.dz.module.common.ResourceIds.id.pb_loading, 4);
        sViewsWithIds.put(com.dz.module.common.ResourceIds.id.cpt_loading, 5);
    }
    private long mDirtyFlags = -1L;

    public TitleBarPageBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private TitleBarPageBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base order is body, error, loading, root, progress, title, so the slots are passed
        // as 1, 3, 5, 0, 4, 2.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (com.dz.module.common.ui.component.CommonErrorStatusComponent) bindings[3]
            , (com.dz.module.common.ui.component.LoadingComponent) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[4]
            , (com.dz.module.common.base.TitleBarComponent) bindings[2]
            );
        // Slot 0 lands in the base rootLayout field, which is why no private root field is needed.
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
