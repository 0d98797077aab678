/*
 * Binding for the empty cell layout. The public constructor maps the root plus three view ids into
 * four slots. The private one casts slot 1 to the icon and slots 2 and 3 to the content and go-to
 * texts before marking the binding dirty. No variables or observed fields exist, and setVariable
 * returns false for every id.
 */
package com.dz.module.shelf.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.module.shelf.ShelfResources;

public class EmptyCellBinding extends EmptyCellBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final RelativeLayout rootLayout;
    /**
     * -1 reports pending until the constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slot indices here must match the casts in the private constructor; swapping two ids
        // would hand the wrong view to a field or fail a cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ShelfResources.ViewIds.iv_icon, 1);
        sViewsWithIds.put(ShelfResources.ViewIds.tv_content, 2);
        sViewsWithIds.put(ShelfResources.ViewIds.tv_go_to, 3);
    }

    public EmptyCellBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private EmptyCellBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Drops the layout marker tag the mapper matched, then setRootTag attaches this binding to
        // the root view.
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

    /**
     * Both -1 and 1 count as pending; only executeBindings sets the flag back to 0.
     */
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
            // Read and clear under the lock to keep a concurrent invalidateAll.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

    }
}
