/*
 * Concrete binding for main_splash_activity, built the same way as the main activity binding.
 * mapBindings fills a three-slot array from sViewsWithIds, with slot 0 being the root, and the
 * constructor casts slots 1 and 2 into imageView and skipButton. The root RelativeLayout is kept
 * in a private field here because the base class does not expose it. No variables are bound, so a
 * rebind only clears the dirty flag.
 */
package com.dz.module.main.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.module.common.view.DzImageView;
import com.dz.module.main.R;

public class SplashActivityBindingImpl extends SplashActivityBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 1);
        // Slot numbers must match the casts in the private constructor: 1 is the DzImageView, 2
        // the skip TextView.
        sViewsWithIds.put(R.id.splash_skip, 2);
    }
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;
    public SplashActivityBindingImpl(DataBindingComponent bindingComponent, View root_) {
        this(bindingComponent, root_, mapBindings(bindingComponent, root_, 3, sIncludes, sViewsWithIds));
    }
    private SplashActivityBindingImpl(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        super(bindingComponent, root_, 0
            , (DzImageView) bindings[1]
            , (TextView) bindings[2]
            );
        // Slot 0 is the root view; its layout tag is removed, and setRootTag then links the root
        // to this binding.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root_);
        invalidateAll();
    }
    public void invalidateAll() {
        // mDirtyFlags starts at -1, so hasPendingBindings is true from construction; invalidateAll
        // narrows it to bit 0x1 and schedules a rebind.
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
        long dirtyFlags = 0;
        // Flags are read and cleared under the lock shared with invalidateAll and
        // hasPendingBindings.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
}
