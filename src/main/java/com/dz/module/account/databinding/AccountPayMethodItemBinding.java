/*
 * Binds one payment-method row. mapBindings fills a four-slot array with the root at slot 0 and
 * iv_img, tv_pay_name and iv_select at slots 1 to 3. Unlike the other bindings here, the root is
 * not kept in a field of its own; slot 0 is passed up as itemContainer. As with the others, no
 * data is bound, and dirtyFlags only records whether invalidateAll's pass has run.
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

public class AccountPayMethodItemBinding extends AccountPayMethodBaseBinding {
    private long dirtyFlags = -1L;

    /******* View Sets *******/
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ResourceById.iv_img, 1);
        sViewsWithIds.put(ResourceById.tv_pay_name, 2);
        sViewsWithIds.put(ResourceById.iv_select, 3);

    }

    public AccountPayMethodItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private AccountPayMethodItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (ImageView) bindings[3], (RelativeLayout) bindings[0], (TextView) bindings[2]);
        // itemContainer is the root and is assigned only inside the base constructor, so its tag
        // can be cleared only after super returns.
        itemContainer.setTag(null);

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
