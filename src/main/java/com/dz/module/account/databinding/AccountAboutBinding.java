/*
 * Binds the about-screen layout. A static id-to-index table tells mapBindings where each of seven
 * views lands in an eight-slot array. The private constructor passes those views to
 * AccountItemsBaseBinding and keeps the root RelativeLayout itself. The layout declares no
 * variables or observable fields, so the only state is dirtyFlags: invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it, each under the lock on this.
 * Construction runs the mapping, then the base constructor, then setRootTag and invalidateAll, so
 * the first frame sees a pending pass.
 */
package com.dz.module.account.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.module.account.AccountResources.ResourceById;
import com.dz.module.common.ui.component.CommonItemComponent;

public class AccountAboutBinding extends AccountItemsBaseBinding {
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x1, and
     * executeBindings returns it to 0.
     */
    private long dirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    /******* View Sets *******/
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the bindings array; slot 0 is left for the root, so the ids
     * take slots 1 to 7.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ResourceById.iv_icon, 1);
        sViewsWithIds.put(ResourceById.tv_app_name, 2);
        sViewsWithIds.put(ResourceById.tv_app_version, 3);
        sViewsWithIds.put(ResourceById.line, 4);
        sViewsWithIds.put(ResourceById.cc_user_id, 5);
        sViewsWithIds.put(ResourceById.tv_protocol, 6);
        sViewsWithIds.put(ResourceById.tv_privacy, 7);

    }

    public AccountAboutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private AccountAboutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CommonItemComponent) bindings[5], (ImageView) bindings[1], (View) bindings[4], (TextView) bindings[2], (TextView) bindings[3], (CommonItemComponent) bindings[7], (CommonItemComponent) bindings[6]);
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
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
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

}
