/*
 * Binds a recharge option item to SlantedItemBaseBinding. mapBindings fills six slots from the
 * inflated root, and the private constructor casts them into the icon, the root, three text fields
 * and the SlantedTextView. The class declares no variables, so setVariable refuses every id and
 * executeBindings only clears the dirty flag.
 */
package com.dz.module.account.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dz.module.account.R;
import com.haozhang.lib.SlantedTextView;

public class RechargeItemBinding extends SlantedItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_money, 1);
        sViewsWithIds.put(R.id.tv_book_money, 2);
        sViewsWithIds.put(R.id.tv_send_number, 3);
        sViewsWithIds.put(R.id.tv_type, 4);
        sViewsWithIds.put(R.id.iv_choose, 5);
    }

    public RechargeItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private RechargeItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order differs from the table: iv_choose at 5 is the icon, tv_book_money at 2 is
        // firstText, tv_money at 1 is secondText, tv_send_number at 3 is thirdText, and tv_type at
        // 4 is the slanted text.
        super(bindingComponent, root, 0
                , (ImageView) bindings[5]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                , (TextView) bindings[3]
                , (SlantedTextView) bindings[4]);
        // Uses the base field set from bindings[0]; the root parameter itself goes to setRootTag
        // on the next line.
        this.root.setTag(null);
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
