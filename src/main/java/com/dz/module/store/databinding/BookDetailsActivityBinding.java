/*
 * Holds typed references to the book details screen's views: the book info and recommendation
 * components, the elastic scroll view, the bottom bar and its two text buttons. Each field is
 * final and set once by the subclass constructor from views it has already located;
 * localFieldCount passes straight to ViewDataBinding.
 */
package com.dz.module.store.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dz.module.base.view.ElasticScrollView;
import com.dz.module.store.ui.component.StoreBookDetailsRecommendComponent;
import com.dz.module.store.ui.component.StoreBookInfoComponent;

/**
 * BookDetails 页面
 */
public abstract class BookDetailsActivityBinding extends ViewDataBinding {

  public final StoreBookInfoComponent bookInfoComponent;
  public final LinearLayout bottomRootLayout;
  public final StoreBookDetailsRecommendComponent recommendComponent;
  public final ElasticScrollView scrollView;
  public final TextView addShelfButton;
  public final TextView readBookButton;

  /**
   * BookDetailsActivityBindingImpl passes its views by position. Reordering these parameters
   * without changing that call would put views in the wrong fields or fail the casts there.
   */
  protected BookDetailsActivityBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      StoreBookInfoComponent bookInfoComponent, LinearLayout bottomRootLayout,
      StoreBookDetailsRecommendComponent recommendComponent, ElasticScrollView scrollView, TextView addShelfButton,
      TextView readBookButton) {
    super(bindingComponent, root, localFieldCount);
    this.bookInfoComponent = bookInfoComponent;
    this.bottomRootLayout = bottomRootLayout;
    this.recommendComponent = recommendComponent;
    this.scrollView = scrollView;
    this.addShelfButton = addShelfButton;
    this.readBookButton = readBookButton;
  }
}
