/*
 * Finds the book item's views once and keeps a dirty flag that drives rebinding. The static table
 * maps layout ids to slots in the array that mapBindings fills, with slot 0 holding the root, and
 * the private constructor casts those slots into the base class fields. No variables are declared,
 * so setVariable and onFieldChange reject every call and executeBindings only clears the flag.
 */
package com.dz.module.store.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.dz.module.common.view.CornerImageView;
import com.dz.module.store.R;

public class BookItemBindingImpl extends BookItemBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.img_book, 1);
    sViewsWithIds.put(R.id.tv_name, 2);
  }
  private long mDirtyFlags;
  private final ConstraintLayout rootLayout;

  public BookItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Three slots: the root plus the two mapped ids; this count must match the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private BookItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (CornerImageView)bindings[1]
        , (TextView)bindings[2]
        );
    // Overwritten right away by invalidateAll, which sets the flag to 1 and schedules a rebind.
    mDirtyFlags = -1L;
    rootLayout = (ConstraintLayout) bindings[0];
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
