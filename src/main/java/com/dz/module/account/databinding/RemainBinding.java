/*
 * Binds a five-view layout to ButtonTextBaseBinding. mapBindings fills six slots: slot 4 is cast
 * to the button and four other slots to the text fields, while the ConstraintLayout root in slot 0
 * is kept privately. With no variables, the class only tracks whether a rebind is pending.
 */
package com.dz.module.account.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dz.module.account.R;

public class RemainBinding extends ButtonTextBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_remain, 1);
        sViewsWithIds.put(R.id.tv_remain_value, 2);
        sViewsWithIds.put(R.id.tv_book_currency, 3);
        sViewsWithIds.put(R.id.btn_currency_recharge, 4);
        sViewsWithIds.put(R.id.hint, 5);
    }

    private final ConstraintLayout rootLayout;

    public RemainBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private RemainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots map to fields out of order: btn_currency_recharge at 4 is the button, hint at
        // 5 becomes firstText, tv_book_currency at 3 becomes secondText, tv_remain at 1 becomes
        // thirdText, and tv_remain_value at 2 becomes fourthText.
        super(bindingComponent, root, 0, (Button) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[3]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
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
        // The lock stops this read-and-clear from interleaving with invalidateAll. A dirty mark
        // set at the same moment is either cleared here or stays set for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = -1L;
}
