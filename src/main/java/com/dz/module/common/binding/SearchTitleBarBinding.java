/*
 * Base binding type for a title bar layout. It holds a back icon, left-side icons, texts and a
 * button layout, a center title, a search EditText, right-side icons, texts and a view, and a
 * notice area made of a RelativeLayout, an icon and a badge text. Each of the eighteen views is a
 * public final field assigned once by the constructor. The constructor's parameters come in field
 * order rather than in the order a subclass maps the views.
 */
package com.dz.module.common.binding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class SearchTitleBarBinding extends ViewDataBinding {
  public final TextView centerTitle;

  public final EditText searchEdit;

  public final AppCompatImageView backIcon;

  public final AppCompatImageView leftIndexIcon;

  public final AppCompatImageView noticeIcon;

  public final AppCompatImageView leftButton;

  public final AppCompatImageView leftIcon;

  public final LinearLayout leftLayout;

  public final TextView leftText;

  public final TextView leftTextOne;

  public final TextView leftTextTwo;

  public final AppCompatImageView rightIcon;

  public final AppCompatImageView rightIcon2;

  public final TextView rightTitle;

  public final TextView rightView;

  public final RelativeLayout noticeRoot;

  public final RelativeLayout rootLayout;

  public final TextView noticeBadge;

  /**
   * The parameter order must match the argument order in SearchTitleBarBindingImpl. Swapping two
   * views of the same type, such as two TextViews, would still compile but would bind the wrong
   * view.
   */
  protected SearchTitleBarBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView centerTitle, EditText searchEdit, AppCompatImageView backIcon,
      AppCompatImageView leftIndexIcon, AppCompatImageView noticeIcon,
      AppCompatImageView leftButton, AppCompatImageView leftIcon, LinearLayout leftLayout,
      TextView leftText, TextView leftTextOne, TextView leftTextTwo,
      AppCompatImageView rightIcon, AppCompatImageView rightIcon2, TextView rightTitle,
      TextView rightView, RelativeLayout noticeRoot, RelativeLayout rootLayout,
      TextView noticeBadge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.centerTitle = centerTitle;
    this.searchEdit = searchEdit;
    this.backIcon = backIcon;
    this.leftIndexIcon = leftIndexIcon;
    this.noticeIcon = noticeIcon;
    this.leftButton = leftButton;
    this.leftIcon = leftIcon;
    this.leftLayout = leftLayout;
    this.leftText = leftText;
    this.leftTextOne = leftTextOne;
    this.leftTextTwo = leftTextTwo;
    this.rightIcon = rightIcon;
    this.rightIcon2 = rightIcon2;
    this.rightTitle = rightTitle;
    this.rightView = rightView;
    this.noticeRoot = noticeRoot;
    this.rootLayout = rootLayout;
    this.noticeBadge = noticeBadge;
  }
}
