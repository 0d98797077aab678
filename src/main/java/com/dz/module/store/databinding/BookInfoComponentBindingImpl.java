/*
 * Binds the book info component layout, whose root is a ConstraintLayout. The static table assigns
 * twenty view ids to slots 1 to 20, and mapBindings fills a 21-slot array with the root at 0. The
 * private constructor casts each slot to the type the parent constructor expects and passes them
 * in the parent's parameter order. The component declares no variables, so setVariable and
 * onFieldChange return false and executeBindings only resets the dirty flags.
 */
package com.dz.module.store.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.module.common.view.CornerImageView;
import com.dz.module.store.StoreResource;

/**
 * 书籍详情的数据视图
 */
public class BookInfoComponentBindingImpl extends BookInfoComponentBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot numbers follow the order of this table, not the parent's parameter order. The cast list
    // below picks slots out of sequence, starting with slot 2 (img_book) as a CornerImageView.
    sViewsWithIds.put(StoreResource.Id.tv_open_vip, 1);
    sViewsWithIds.put(StoreResource.Id.img_book, 2);
    sViewsWithIds.put(StoreResource.Id.tv_title, 3);
    sViewsWithIds.put(StoreResource.Id.tv_author_name, 4);
    sViewsWithIds.put(StoreResource.Id.tv_update_status, 5);
    // line1, line2 and line3 (slots 6, 16 and 20) are cast to plain View, so those ids may belong
    // to any view class.
    sViewsWithIds.put(StoreResource.Id.line1, 6);
    sViewsWithIds.put(StoreResource.Id.tv_book_type, 7);
    sViewsWithIds.put(StoreResource.Id.iv_details_words_number, 8);
    sViewsWithIds.put(StoreResource.Id.tv_words_number, 9);
    sViewsWithIds.put(StoreResource.Id.iv_book_details_eye, 10);
    sViewsWithIds.put(StoreResource.Id.tv_look_num, 11);
    sViewsWithIds.put(StoreResource.Id.tv_book_synopsis, 12);
    sViewsWithIds.put(StoreResource.Id.rl_update_root, 13);
    sViewsWithIds.put(StoreResource.Id.tv_update_details, 14);
    sViewsWithIds.put(StoreResource.Id.tv_update_time, 15);
    sViewsWithIds.put(StoreResource.Id.line2, 16);
    sViewsWithIds.put(StoreResource.Id.rl_catalog_root, 17);
    sViewsWithIds.put(StoreResource.Id.tv_catalog_tip, 18);
    sViewsWithIds.put(StoreResource.Id.tv_catalog_num, 19);
    sViewsWithIds.put(StoreResource.Id.line3, 20);
  }

  private long dirtyFlags = -1L;
  private final ConstraintLayout rootLayout;

  public BookInfoComponentBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 21 is the root slot plus the twenty ids above; adding an id to the table needs this count
    // raised.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes,
        sViewsWithIds));
  }

  private BookInfoComponentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each cast must match the real view class in the layout, or a ClassCastException is thrown
    // when the binding is built. Slot 1 (tv_open_vip) is passed fifteenth, among the TextViews,
    // because the argument order is the parent's, not the table's.
    super(bindingComponent, root, 0, (CornerImageView) bindings[2], (ImageView) bindings[10],
        (ImageView) bindings[8], (View) bindings[6], (View) bindings[16], (View) bindings[20],
        (RelativeLayout) bindings[17], (RelativeLayout) bindings[13], (TextView) bindings[4],
        (TextView) bindings[12], (TextView) bindings[7], (TextView) bindings[19],
        (TextView) bindings[18], (TextView) bindings[11], (TextView) bindings[1],
        (TextView) bindings[3], (TextView) bindings[14], (TextView) bindings[5],
        (TextView) bindings[15], (TextView) bindings[9]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the root's tag after the mapper has matched it; setRootTag then attaches this binding
    // to the root.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      // Marks bit 0x1 and asks for a rebind; hasPendingBindings then reports true until
      // executeBindings resets the flags.
      dirtyFlags = 0x1L;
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
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }
}
