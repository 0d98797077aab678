/*
 * Concrete binding for main_activity_main. mapBindings walks the root once and fills an array
 * indexed by the numbers in sViewsWithIds, with index 0 being the root. The private constructor
 * casts those entries into the base fields. The layout has no variables, so setVariable and
 * onFieldChange always return false and executeBindings only clears the dirty flags.
 */
package com.dz.module.main.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.dz.module.common.view.CustomScrollViewPager;
import com.dz.module.common.view.navigation.BottomBarLayout;
import com.dz.module.main.R;

public class MainActivityBindingImpl extends MainActivityBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Indices 1 and 2 are slots in the bindings array; 3 slots are requested below, the extra
        // one being the root.
        sViewsWithIds.put(R.id.viewpager, 1);
        sViewsWithIds.put(R.id.bottomBarLayout, 2);
    }
    /**
     * Starts with all bits set so the binding counts as pending from construction.
     */
    private long mDirtyFlags = -1L;
    public MainActivityBindingImpl(DataBindingComponent bindingComponent, View root_) {
        this(bindingComponent, root_, mapBindings(bindingComponent, root_, 3, sIncludes, sViewsWithIds));
    }
    private MainActivityBindingImpl(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        super(bindingComponent, root_, 0
            , (BottomBarLayout) bindings[2]
            , (RelativeLayout) bindings[0]
            , (CustomScrollViewPager) bindings[1]
            );
        // Removes the layout tag checked by DataBinderMapperImpl; setRootTag then ties the root
        // view to this binding.
        this.rootLayout.setTag(null);
        setRootTag(root_);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 is the only dirty flag; requestRebind schedules executeBindings.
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
        long dirtyFlags = 0;
        // Reads and clears the flags under the same lock as invalidateAll, so an invalidation made
        // meanwhile is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
}
