/*
 * Binds the chapter-end recommendation layout, whose root is the ElasticScrollView. mapBindings
 * fills a five-slot array with the root at 0 and img_icon, tv_title, tv_des and recommend_cm at 1
 * to 4. The constructor passes slot 0 as scrollView, so no separate root field is kept. With no
 * variables, executeBindings only clears the dirty flags.
 */
package com.dz.module.store.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dz.module.base.view.ElasticScrollView;
import com.dz.module.store.StoreResource;
import com.dz.module.store.ui.component.StoreBookDetailsRecommendComponent;

public class ChapterEndRecommendBindingImpl extends ChapterEndRecommendBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(StoreResource.Id.img_icon, 1);
    sViewsWithIds.put(StoreResource.Id.tv_title, 2);
    sViewsWithIds.put(StoreResource.Id.tv_des, 3);
    sViewsWithIds.put(StoreResource.Id.recommend_cm, 4);
  }

  private long dirtyFlags = -1L;

  public ChapterEndRecommendBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 5 is the root plus the four ids in the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes,
        sViewsWithIds));
  }

  private ChapterEndRecommendBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the parent's order, so slot 3 (tv_des) becomes descriptionView and slot 2
    // (tv_title) becomes titleView.
    super(bindingComponent, root, 0, (ImageView) bindings[1], (StoreBookDetailsRecommendComponent) bindings[4],
        (ElasticScrollView) bindings[0], (TextView) bindings[3], (TextView) bindings[2]);
    // scrollView is the root, so this clears the root tag that the mapper checked; setRootTag then
    // attaches the binding.
    this.scrollView.setTag(null);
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
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }
}
