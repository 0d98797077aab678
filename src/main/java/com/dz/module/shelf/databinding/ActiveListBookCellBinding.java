/*
 * Concrete binding for the active list book cell layout. It maps the root and five id-bearing
 * views into a six-slot array and hands the cast views to the base class. Construction ends in
 * invalidateAll, so a fresh binding reports pending bindings. No variables or observable fields
 * exist, so setVariable rejects every id and executeBindings only resets the flags.
 */
package com.dz.module.shelf.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.module.common.view.CornerImageView;
import com.dz.module.shelf.ShelfResources;

public class ActiveListBookCellBinding extends ActiveListBookCellBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final RelativeLayout rootLayout;
    /**
     * Starts at -1 so hasPendingBindings is true from the first moment; invalidateAll then
     * replaces it with 1.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slot 0 is the root; img_book, v_book_status, tv_title, tv_author and tv_time take slots
        // 1 to 5 in that order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ShelfResources.ViewIds.img_book, 1);
        sViewsWithIds.put(ShelfResources.ViewIds.v_book_status, 2);
        sViewsWithIds.put(ShelfResources.ViewIds.tv_title, 3);
        sViewsWithIds.put(ShelfResources.ViewIds.tv_author, 4);
        sViewsWithIds.put(ShelfResources.ViewIds.tv_time, 5);
    }

    public ActiveListBookCellBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActiveListBookCellBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes author before title, so the slots are passed out of order: 4
        // for authorText, 5 for timeText, 3 for titleText and 2 for statusView.
        super(bindingComponent, root, 0, (CornerImageView) bindings[1], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[3], (View) bindings[2]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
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
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Swap under the lock so a concurrent invalidateAll is kept for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

    }
}
