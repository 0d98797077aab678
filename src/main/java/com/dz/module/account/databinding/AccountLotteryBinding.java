/*
 * Binds the lottery layout. Four ids take slots 1 to 4, and the root RelativeLayout takes slot 0,
 * of a five-slot array from mapBindings. The private constructor passes the LotteryTitle, both
 * containers and the recharge text up to AccountLotteryBaseBinding. The binding holds no
 * variables, so setVariable refuses each id and onFieldChange never asks for a rebind. dirtyFlags
 * is guarded by the lock on this; invalidateAll sets it and executeBindings clears it.
 */
package com.dz.module.account.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.module.account.AccountResources.ResourceById;
import com.dz.module.account.view.LotteryTitle;

public class AccountLotteryBinding extends AccountLotteryBaseBinding {
    private long dirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    /******* View Sets *******/
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The slots here must match the indices the constructor casts; moving an id to another slot
     * without changing its cast picks up the wrong view or fails the cast.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ResourceById.relate_root, 1);
        sViewsWithIds.put(ResourceById.lotterytitle, 2);
        sViewsWithIds.put(ResourceById.re_add_credit, 3);
        sViewsWithIds.put(ResourceById.textview_recharge, 4);

    }

    public AccountLotteryBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AccountLotteryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // containerView is given index 1, the relate_root id, and addCreditLayout is given index
        // 3, the re_add_credit id, so each name matches its id.
        super(bindingComponent, root, 0, (LotteryTitle) bindings[2], (RelativeLayout) bindings[1], (RelativeLayout) bindings[3], (TextView) bindings[4]);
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
        // Returning false tells the caller that this layout does not know the variable id.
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
