/*
 * Concrete binding for the active grid book cell layout. The public constructor runs mapBindings
 * over the root to collect the root and the three id-bearing views into an array. The private
 * constructor casts those entries into the base class fields, then marks everything dirty. The
 * class tracks no variables or observable fields, so executeBindings only clears the dirty flags.
 */
package com.dz.module.shelf.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.dz.module.common.view.CornerImageView;
import com.dz.module.shelf.ShelfResources;

public class ActiveGridBookCellBinding extends ActiveGridBookCellBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    /**
     * Starts at -1 so the binding counts as pending before the constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    static {
        // Each view id maps to a slot in the bindings array; slot 0 is left for the root, so the
        // ids take slots 1 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ShelfResources.ViewIds.img_book, 1);
        sViewsWithIds.put(ShelfResources.ViewIds.tv_tip, 2);
        sViewsWithIds.put(ShelfResources.ViewIds.tv_name, 3);
    }

    public ActiveGridBookCellBinding(DataBindingComponent bindingComponent, View root) {
        // The slot count of 4 is the root plus the three ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActiveGridBookCellBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow sViewsWithIds, not argument order: bindings[1] is img_book, bindings[3] is
        // tv_name for nameText, and bindings[2] is tv_tip for tipText.
        super(bindingComponent, root, 0, (CornerImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the layout marker tag that DataBinderMapperImpl matched on; setRootTag then
        // attaches this binding to the root view.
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
            // Reads and clears the flags under the lock so an invalidateAll racing with this call is
            // not lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

    }
}
