/*
 * Binding for the reader_activity layout. The public constructor walks the inflated tree with
 * mapBindings and collects five views by index: 0 is the root FrameLayout and 1 to 4 come from
 * sViewsWithIds. It hands them to ReaderLayoutBinding's typed fields. The layout declares no
 * variables, so setVariable and onFieldChange always return false, and executeBindings only clears
 * the dirty flags.
 */
package com.dz.module.reader.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dz.module.reader.ReaderResources;
import com.dz.module.reader.ui.view.ReaderLoadingView;
import com.dz.module.reader.ui.view.ReaderNewPanel;
import com.tormedex.reader.widget.DzReaderLayout;

public class ReaderActivityBinding extends ReaderLayoutBinding {

    /**
     * The layout has no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // view id -> index in the mapped bindings array
    static {
        sViewsWithIds.put(ReaderResources.id.dzReader, 1);
        sViewsWithIds.put(ReaderResources.id.readerNewPanel, 2);
        sViewsWithIds.put(ReaderResources.id.readerLoadingView, 3);
        sViewsWithIds.put(ReaderResources.id.iv_guide, 4);
    }

    /**
     * Starts at -1, with all bits set, so the binding counts as pending until executeBindings
     * first clears it.
     */
    private long mDirtyFlags = -1L;

    public ReaderActivityBinding(DataBindingComponent bindingComponent, View root) {
        // The array size of 5 covers index 0, the root, plus the four mapped ids. These indices
        // must match the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ReaderActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (DzReaderLayout) bindings[1], (ImageView) bindings[4],
                (FrameLayout) bindings[0],
                (ReaderLoadingView) bindings[3],
                (ReaderNewPanel) bindings[2]);
        // Clears the "layout/..." tag that DataBinderMapperImpl checked. setRootTag then stores
        // this binding on the root view.
        this.container.setTag(null);
        setRootTag(root);
        // Schedules the first rebind right after construction.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets a single dirty bit, which hasPendingBindings() then reports as pending.
            mDirtyFlags = 1L;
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
            // Non-zero means executeBindings has not run since the last invalidateAll or since
            // construction.
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
    }
}
