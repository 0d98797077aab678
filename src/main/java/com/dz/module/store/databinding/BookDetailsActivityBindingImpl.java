/*
 * Binds the book details layout. The static table gives each view id a slot. mapBindings fills a
 * seven-slot array with the root at 0 and the id-bound views at 1 to 6. The private constructor
 * hands those views to the parent's fields. The layout has no variables, so setVariable and
 * onFieldChange return false and executeBindings only clears the dirty flags.
 */
package com.dz.module.store.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.module.base.view.ElasticScrollView;
import com.dz.module.store.StoreResource;
import com.dz.module.store.ui.component.StoreBookDetailsRecommendComponent;
import com.dz.module.store.ui.component.StoreBookInfoComponent;

public class BookDetailsActivityBindingImpl extends BookDetailsActivityBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Each number is the array slot for that id, and the casts in the private constructor read the
    // same slots. For example, ll_bottom_root at slot 1 becomes bottomRootLayout.
    sViewsWithIds.put(StoreResource.Id.ll_bottom_root, 1);
    sViewsWithIds.put(StoreResource.Id.tv_add_shelf, 2);
    sViewsWithIds.put(StoreResource.Id.tv_read_book, 3);
    sViewsWithIds.put(StoreResource.Id.scrollView, 4);
    sViewsWithIds.put(StoreResource.Id.book_info_cm, 5);
    sViewsWithIds.put(StoreResource.Id.recommend_cm, 6);
  }

  /**
   * The value -1 sets every bit, so the binding counts as pending from creation; invalidateAll in
   * the constructor then leaves only bit 0x1 set.
   */
  private long dirtyFlags = -1L;
  private final RelativeLayout rootLayout;

  public BookDetailsActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 7 is the array length, the root plus the six ids in sViewsWithIds; it must grow if the table
    // grows.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes,
        sViewsWithIds));
  }

  private BookDetailsActivityBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (StoreBookInfoComponent) bindings[5], (LinearLayout) bindings[1],
        (StoreBookDetailsRecommendComponent) bindings[6], (ElasticScrollView) bindings[4],
        (TextView) bindings[2], (TextView) bindings[3]);
    this.rootLayout = (RelativeLayout) bindings[0];
    // Clears the root's tag, which DataBinderMapperImpl has already checked to choose this class;
    // setRootTag then attaches this binding to the root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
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
      // Reading and resetting under the lock keeps an invalidateAll on another thread from being
      // lost between the read and the reset.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }
}
