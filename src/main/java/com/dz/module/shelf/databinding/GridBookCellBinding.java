/*
 * Binding for the grid book cell layout, which maps the root and four id-bearing views into five
 * slots and casts them into the base fields. The constructor ends with invalidateAll, so the
 * binding reports pending work until executeBindings clears the flag. There are no variables or
 * observed fields to bind.
 */
package com.dz.module.shelf.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dz.module.common.view.BookImageView;
import com.dz.module.shelf.ShelfResources;

public class GridBookCellBinding extends GridBookCellBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    /**
     * The value -1 keeps hasPendingBindings true before the constructor's invalidateAll sets 1.
     */
    private long mDirtyFlags = -1L;

    static {
        // img_book, v_book_status, img_checkbox and tv_name take slots 1 to 4, which is why the
        // public constructor asks for 5 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ShelfResources.ViewIds.img_book, 1);
        sViewsWithIds.put(ShelfResources.ViewIds.v_book_status, 2);
        sViewsWithIds.put(ShelfResources.ViewIds.img_checkbox, 3);
        sViewsWithIds.put(ShelfResources.ViewIds.tv_name, 4);
    }

    public GridBookCellBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private GridBookCellBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: the checkBox argument is bindings[3], img_checkbox, while statusView is
        // bindings[2], v_book_status.
        super(bindingComponent, root, 0, (BookImageView) bindings[1], (ImageView) bindings[3], (TextView) bindings[4], (View) bindings[2]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the layout marker tag before setRootTag attaches this binding to the root.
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
            // Read and reset under the lock so a racing invalidateAll is kept.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

    }
}
