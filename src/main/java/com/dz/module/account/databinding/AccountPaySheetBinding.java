/*
 * Binds the payment sheet layout, the largest here: twenty ids take slots 1 to 20, and the root
 * ConstraintLayout takes slot 0, of a twenty-one-slot array filled by mapBindings. The private
 * constructor casts each slot to its declared view type, including a Button, three
 * ConstraintLayouts, a DzImageView and two SRecyclerViews. It passes them to AccountPayBaseBinding
 * in that class's parameter order, not in slot order. There are no variables or observable fields,
 * so the one piece of state is dirtyFlags, set by invalidateAll and cleared by executeBindings
 * under the lock on this.
 */
package com.dz.module.account.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dz.module.account.AccountResources.ResourceById;
import com.dz.module.base.view.recycler.SRecyclerView;
import com.dz.module.common.view.DzImageView;

public class AccountPaySheetBinding extends AccountPayBaseBinding {
    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    /******* View Sets *******/
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The constructor relies on each id's slot as set here; for example, btn_pay is slot 20, so
     * bindings[20] is cast to Button and passed first.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ResourceById.fl_header, 1);
        sViewsWithIds.put(ResourceById.layout_head, 2);
        sViewsWithIds.put(ResourceById.iv_head, 3);
        sViewsWithIds.put(ResourceById.tv_id, 4);
        sViewsWithIds.put(ResourceById.tv_bookCurrency_balance, 5);
        sViewsWithIds.put(ResourceById.layout_head_order_info, 6);
        sViewsWithIds.put(ResourceById.iv_left_icon, 7);
        sViewsWithIds.put(ResourceById.tv_order_pay_alert, 8);
        sViewsWithIds.put(ResourceById.tv_order_recharge_alert, 9);
        sViewsWithIds.put(ResourceById.tv_title, 10);
        sViewsWithIds.put(ResourceById.tv_title_hint, 11);
        sViewsWithIds.put(ResourceById.recyclerView, 12);
        sViewsWithIds.put(ResourceById.viewLine, 13);
        sViewsWithIds.put(ResourceById.tv_pay_style, 14);
        sViewsWithIds.put(ResourceById.line1, 15);
        sViewsWithIds.put(ResourceById.pay_recycleview, 16);
        sViewsWithIds.put(ResourceById.line3, 17);
        sViewsWithIds.put(ResourceById.tv_hint_title, 18);
        sViewsWithIds.put(ResourceById.tv_bottom_hint, 19);
        sViewsWithIds.put(ResourceById.btn_pay, 20);

    }

    public AccountPaySheetBinding(DataBindingComponent bindingComponent, View root) {
        // 21 is the array length: slot 0 for the root plus slots 1 to 20. It must exceed the
        // largest slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private AccountPaySheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The two SRecyclerViews come from slots 16 and 12, pay_recycleview and recyclerView, in
        // that order, following the base constructor's parameter list.
        super(bindingComponent, root, 0, (Button) bindings[20], (ConstraintLayout) bindings[1], (DzImageView) bindings[3], (ImageView) bindings[7], (ConstraintLayout) bindings[2], (ConstraintLayout) bindings[6], (View) bindings[15], (View) bindings[17], (SRecyclerView) bindings[16], (SRecyclerView) bindings[12], (TextView) bindings[5], (TextView) bindings[19], (TextView) bindings[18], (TextView) bindings[4], (TextView) bindings[8], (TextView) bindings[9], (TextView) bindings[14], (TextView) bindings[10], (TextView) bindings[11], (View) bindings[13]);
        rootLayout = (ConstraintLayout) bindings[0];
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
            // True only while a pass requested by invalidateAll has not yet run.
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
