/*
 * Finds the chapter list's views once through a static id table and keeps a single dirty flag.
 * mapBindings fills an array whose slot 0 is the root RelativeLayout and whose other slots follow
 * the table, and the constructor casts them into the base fields. With no variables or observed
 * fields, setVariable and onFieldChange return false and executeBindings just clears the flag.
 */
package com.dz.module.store.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.module.base.view.recycler.SRecyclerView;
import com.dz.module.store.R;

public class ChapterListBindingImpl extends ChapterListBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers: rl_title is 1, tv_chapter 2, iv_arrow_down 3 and recyclerView 4; the
    // constructor reads bindings by these numbers, so both places must change together.
    sViewsWithIds.put(R.id.rl_title, 1);
    sViewsWithIds.put(R.id.tv_chapter, 2);
    sViewsWithIds.put(R.id.iv_arrow_down, 3);
    sViewsWithIds.put(R.id.recyclerView, 4);
  }
  private long mDirtyFlags;
  private final RelativeLayout rootLayout;

  public ChapterListBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Five slots: the root plus the four mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ChapterListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView)bindings[3]
        , (SRecyclerView)bindings[4]
        , (RelativeLayout)bindings[1]
        , (TextView)bindings[2]
        );
    mDirtyFlags = -1L;
    rootLayout = (RelativeLayout) bindings[0];
    // Clears the tag on the root layout; setRootTag then tags the root with this binding.
    rootLayout.setTag(null);
    setRootTag(root);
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
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
          return true;
      }
      return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // batch finished
  }

}
