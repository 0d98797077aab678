/*
 * Binds a recharge list layout whose root is an SRecyclerContainerView and whose one mapped child,
 * recyclerView_recharge, becomes the recyclerView field of RecyclerBaseBinding. The two-slot array
 * from mapBindings holds the root at 0 and the list at 1. The class declares no variables and
 * tracks only whether a rebind is pending.
 */
package com.dz.module.account.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.dz.module.account.R;
import com.dz.module.base.view.recycler.SRecyclerContainerView;
import com.dz.module.base.view.recycler.SRecyclerView;

public class RechargeListBinding extends RecyclerBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView_recharge, 1);
    }

    private final SRecyclerContainerView rootContainer;

    public RechargeListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private RechargeListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Cast to SRecyclerView, so the layout must place a view of that type under
        // recyclerView_recharge or a ClassCastException is thrown when the binding is built.
        super(bindingComponent, root, 0
                , (SRecyclerView) bindings[1]
        );
        // Cast to SRecyclerContainerView, so the layout's root has to be that type or a subclass
        // of it.
        this.rootContainer = (SRecyclerContainerView) bindings[0];
        this.rootContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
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
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = -1L;
}
