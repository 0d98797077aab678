/*
 * Binds the account main page layout. The static table assigns each view id a slot, and the public
 * constructor asks ViewDataBinding.mapBindings to fill a 29-slot array from the inflated root. The
 * private constructor then casts those slots and passes them to the AccountPageBinding
 * constructor, keeping slot 0, the ConstraintLayout root, for itself. No variables or observed
 * fields are declared, so the only state is mDirtyFlags: invalidateAll sets it and executeBindings
 * clears it under the object's lock, and no view property is set during a rebind.
 */
package com.dz.module.account.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dz.module.account.R;
import com.dz.module.common.view.DzImageView;
import com.dz.module.common.view.DzSwitchButton;

public class AccountMainBinding extends AccountPageBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its index in the bindings array. Indices 1 to 28 are taken, leaving 0
     * for the root.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView_topBg, 1);
        sViewsWithIds.put(R.id.layout_title, 2);
        sViewsWithIds.put(R.id.imageView_avatar_noLogin, 3);
        sViewsWithIds.put(R.id.textView_login, 4);
        sViewsWithIds.put(R.id.textView_loginDesc, 5);
        sViewsWithIds.put(R.id.noLogin_group, 6);
        sViewsWithIds.put(R.id.info_layout, 7);
        sViewsWithIds.put(R.id.info_title, 8);
        sViewsWithIds.put(R.id.imageView_avatar, 9);
        sViewsWithIds.put(R.id.textView_name, 10);
        sViewsWithIds.put(R.id.textView_id, 11);
        sViewsWithIds.put(R.id.iv_vip, 12);
        sViewsWithIds.put(R.id.layout_account, 13);
        sViewsWithIds.put(R.id.textView_balance, 14);
        sViewsWithIds.put(R.id.textView_recharge, 15);
        sViewsWithIds.put(R.id.layout_vip, 16);
        sViewsWithIds.put(R.id.textView_open, 17);
        sViewsWithIds.put(R.id.textView_opened, 18);
        sViewsWithIds.put(R.id.layout_record, 19);
        sViewsWithIds.put(R.id.layout_mark, 20);
        sViewsWithIds.put(R.id.textView_mark, 21);
        sViewsWithIds.put(R.id.textView_marked, 22);
        sViewsWithIds.put(R.id.layout_safe, 23);
        sViewsWithIds.put(R.id.switchButton_eyeMode, 24);
        sViewsWithIds.put(R.id.layout_plugin, 25);
        sViewsWithIds.put(R.id.layout_customer, 26);
        sViewsWithIds.put(R.id.textView_call, 27);
        sViewsWithIds.put(R.id.layout_about, 28);
    }

    private final ConstraintLayout rootLayout;

    public AccountMainBinding(DataBindingComponent bindingComponent, View root) {
        // 29 is the array length: slot 0 for the root plus slots 1 to 28 from sViewsWithIds. A new
        // id needs both a new index in the table and a larger length here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }

    private AccountMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are picked by slot number, not in table order. For example, imageView_avatar
        // is put at 9, so bindings[9] becomes the first DzImageView argument, while
        // imageView_topBg at 1 is passed third. The zero passed as localFieldCount means no
        // observable fields are tracked.
        super(bindingComponent, root, 0
                , (DzImageView) bindings[9]
                , (DzImageView) bindings[3]
                , (DzImageView) bindings[1]
                , (ConstraintLayout) bindings[7]
                , (TextView) bindings[8]
                , (ImageView) bindings[12]
                , (LinearLayout) bindings[28]
                , (LinearLayout) bindings[13]
                , (LinearLayout) bindings[26]
                , (LinearLayout) bindings[20]
                , (LinearLayout) bindings[25]
                , (LinearLayout) bindings[19]
                , (LinearLayout) bindings[23]
                , (LinearLayout) bindings[2]
                , (LinearLayout) bindings[16]
                , (Group) bindings[6]
                , (DzSwitchButton) bindings[24]
                , (TextView) bindings[14]
                , (TextView) bindings[27]
                , (TextView) bindings[11]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[21]
                , (TextView) bindings[22]
                , (TextView) bindings[10]
                , (TextView) bindings[17]
                , (TextView) bindings[18]
                , (TextView) bindings[15]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Records this binding on the root view so the binding can later be found from that view.
        setRootTag(root);
        // Comes last so the dirty flag is raised only after every field has been assigned.
        invalidateAll();
    }

    /**
     * Marks everything dirty and schedules a rebind. The flag is written inside the lock, but
     * requestRebind is called after the lock is released, so the lock is not held while the rebind
     * is scheduled.
     */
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
            // Any non-zero flag means a rebind is still queued, including the initial -1 before
            // the first invalidateAll.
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
            // Reads and clears the flags under the same lock, so an invalidateAll that runs at the
            // same time is not lost. Nothing is bound yet, so the copied value goes unused.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = -1L;

}
