/*
 * Holds the chapter-end recommendation screen's views: an icon, a recommendation component, an
 * elastic scroll view, and title and description text views. The subclass passes them in
 * constructor order, and each is assigned once to a final field; localFieldCount passes through to
 * ViewDataBinding.
 */
package com.dz.module.store.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dz.module.base.view.ElasticScrollView;
import com.dz.module.store.ui.component.StoreBookDetailsRecommendComponent;

public abstract class ChapterEndRecommendBinding extends ViewDataBinding {

  public final ImageView iconView;
  public final StoreBookDetailsRecommendComponent recommendComponent;
  public final ElasticScrollView scrollView;
  public final TextView descriptionView;
  public final TextView titleView;

  protected ChapterEndRecommendBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      ImageView iconView, StoreBookDetailsRecommendComponent recommendComponent,
      ElasticScrollView scrollView, TextView descriptionView, TextView titleView) {
    super(bindingComponent, root, localFieldCount);
    this.iconView = iconView;
    this.recommendComponent = recommendComponent;
    this.scrollView = scrollView;
    this.descriptionView = descriptionView;
    this.titleView = titleView;
  }
}
