package com.dz.module.shelf.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.module.common.view.BookImageView;
import com.dz.module.shelf.ShelfResources;

/**
 * The root layout has no id, so it is held privately at index 0 of the found-views array.
 */
public class ShelfBookItemBindingImpl extends ShelfBookItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    private final RelativeLayout mRootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each view id maps to the index it takes in the array returned by mapBindings(...); the
        // constructor's casts depend on these indices.
        sViewsWithIds.put(ShelfResources.ViewIds.img_book, 1);
        sViewsWithIds.put(ShelfResources.ViewIds.v_book_status, 2);
        sViewsWithIds.put(ShelfResources.ViewIds.tv_title, 3);
        sViewsWithIds.put(ShelfResources.ViewIds.tv_author, 4);
        sViewsWithIds.put(ShelfResources.ViewIds.tv_des, 5);
        sViewsWithIds.put(ShelfResources.ViewIds.img_checkbox, 6);
    }

    public ShelfBookItemBindingImpl(android.databinding.DataBindingComponent component, View view) {
        // 7 is the size of the view array: the root at index 0 plus the six id-mapped views at 1
        // to 6.
        this(component, view, mapBindings(component, view, 7, sIncludes, sViewsWithIds));
    }

    private ShelfBookItemBindingImpl(android.databinding.DataBindingComponent component, View view, Object[] objects) {
        super(component, view, 0, (BookImageView) objects[1], (ImageView) objects[6], (TextView) objects[4], (TextView) objects[5], (TextView) objects[3], (View) objects[2]);
        // -1 sets every bit, so all bindings count as pending until invalidateAll resets the flags.
        this.mDirtyFlags = -1;
        this.mRootLayout = (RelativeLayout) objects[0];
        // Clearing the root tag removes the layout tag the binding used to locate the view.
        this.mRootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Sets the single dirty bit under the lock, then calls requestRebind() outside it to request a rebind.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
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

    // reports whether bindings are still pending
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // clears the dirty flags; this layout has no bound variables
    @Override
    protected void executeBindings() {
        long mDirtyFlags = 0;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

}
