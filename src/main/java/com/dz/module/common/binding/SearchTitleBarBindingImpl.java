/*
 * Concrete SearchTitleBarBinding that collects eighteen views in one pass of
 * ViewDataBinding.mapBindings and hands them to the base constructor. sViewsWithIds gives each
 * resource id an array index from 1 to 17, and index 0 is the root RelativeLayout. The private
 * constructor casts each slot to the type that the matching base parameter expects. No variables
 * or observable fields exist, so after construction the binding only tracks a single dirty bit
 * that executeBindings resets.
 */
package com.dz.module.common.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class SearchTitleBarBindingImpl extends SearchTitleBarBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These indices are array slots, not the order of views on screen. For example,
        // center_title_tv maps to 4, and slot 4 is passed first, as centerTitle.
        sViewsWithIds.put(com.dz.module.common.ResourceIds.id.iv_back_title, 1);
        sViewsWithIds.put(com.dz.module.common.ResourceIds.id.left_tv1, 2);
        sViewsWithIds.put(com.dz.module.common.ResourceIds.id.left_iv1, 3);
        sViewsWithIds.put(com.dz.module.common.ResourceIds.id.center_title_tv, 4);
        sViewsWithIds.put(com.dz.module.common.ResourceIds.id.right_iv1, 5);
        sViewsWithIds.put(com.dz.module.common.ResourceIds.id.rl_notice_msg_root, 6);
        sViewsWithIds.put(com.dz.module.common.ResourceIds.id.iv_notice_msg_icon, 7);
        sViewsWithIds.put(com.dz.module.common.ResourceIds.id.tv_notice_msg_badge, 8);
        sViewsWithIds.put(com.dz.module.common.ResourceIds.id.right_iv_2, 9);
        sViewsWithIds.put(com.dz.module.common.ResourceIds.id.right_tv_title, 10);
        sViewsWithIds.put(com.dz.module.common.ResourceIds.id.right_view, 11);
        sViewsWithIds.put(com.dz.module.common.ResourceIds.id.edit_search, 12);
        sViewsWithIds.put(com.dz.module.common.ResourceIds.id.left_ll, 13);
        sViewsWithIds.put(com.dz.module.common.ResourceIds.id.left_btn, 14);
        sViewsWithIds.put(com.dz.module.common.ResourceIds.id.left_tv_one, 15);
        sViewsWithIds.put(com.dz.module.common.ResourceIds.id.left_tv_two, 16);
        sViewsWithIds.put(com.dz.module.common.ResourceIds.id.iv_left_index_icon, 17);
    }
    private long mDirtyFlags = -1L;

    public SearchTitleBarBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Size 18 is the largest mapped index, 17, plus one. Adding an id at a higher index needs
        // this size raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private SearchTitleBarBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base parameter order. Slot 12 (edit_search) becomes searchEdit,
        // slot 17 (iv_left_index_icon) becomes leftIndexIcon, and slot 0, the root, becomes
        // rootLayout.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[12]
            , (android.support.v7.widget.AppCompatImageView) bindings[1]
            , (android.support.v7.widget.AppCompatImageView) bindings[17]
            , (android.support.v7.widget.AppCompatImageView) bindings[7]
            , (android.support.v7.widget.AppCompatImageView) bindings[14]
            , (android.support.v7.widget.AppCompatImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.support.v7.widget.AppCompatImageView) bindings[5]
            , (android.support.v7.widget.AppCompatImageView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[8]
            );
        // rootLayout is the base field holding slot 0, so clearing its tag clears the root's
        // layout tag.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty at once, so the first rebind runs even though no variable was
        // ever set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids exist for this layout, so every id is reported as unhandled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag counts as pending, including the initial -1 set before
            // invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
