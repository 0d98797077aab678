/*
 * Holds typed references to the views of the book info block, so holders of the binding can read
 * and change them without looking them up by id. A subclass hands every view to the protected
 * constructor, which stores them in public final fields that never change afterwards. The
 * ViewDataBinding base receives the binding component, the root view and the count of observed
 * local fields.
 */
package com.dz.module.store.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.module.common.view.CornerImageView;

/**
 * Views of the book info block (store_book_info_component). Constructor order is the order
 * BookInfoComponentBindingImpl passes them in.
 */
public abstract class BookInfoComponentBinding extends ViewDataBinding {
  /**
   * Field types must match the view classes in the layout: the cover is a CornerImageView,
   * catalogButton and shelfButton are RelativeLayouts, and vipButton is a TextView. Changing a
   * view's class in the layout means changing its type here.
   */
  public final CornerImageView coverImage;
  public final ImageView ivBookDetailsEye;
  public final ImageView ivDetailsWordsNumber;
  public final View line1;
  public final View line2;
  public final View line3;
  public final RelativeLayout catalogButton;
  public final RelativeLayout shelfButton;
  public final TextView authorText;
  public final TextView descriptionText;
  public final TextView categoryText;
  public final TextView chapterCountText;
  public final TextView tvCatalogTip;
  public final TextView readingCountText;
  public final TextView vipButton;
  public final TextView bookNameText;
  public final TextView latestChapterText;
  public final TextView statusText;
  public final TextView lastUpdateText;
  public final TextView wordCountText;

  /**
   * Parameters map one to one onto the fields with no checks, and whatever the caller passes, null
   * included, is stored as is. Adding or removing a view means editing this parameter list, the
   * field block and the subclass call together, keeping the positions aligned.
   */
  protected BookInfoComponentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
      , CornerImageView coverImage
      , ImageView ivBookDetailsEye
      , ImageView ivDetailsWordsNumber
      , View line1
      , View line2
      , View line3
      , RelativeLayout catalogButton
      , RelativeLayout shelfButton
      , TextView authorText
      , TextView descriptionText
      , TextView categoryText
      , TextView chapterCountText
      , TextView tvCatalogTip
      , TextView readingCountText
      , TextView vipButton
      , TextView bookNameText
      , TextView latestChapterText
      , TextView statusText
      , TextView lastUpdateText
      , TextView wordCountText) {
    // localFieldCount tells ViewDataBinding how many observable local fields the subclass tracks.
    super(bindingComponent, root, localFieldCount);
    this.coverImage = coverImage;
    this.ivBookDetailsEye = ivBookDetailsEye;
    this.ivDetailsWordsNumber = ivDetailsWordsNumber;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.catalogButton = catalogButton;
    this.shelfButton = shelfButton;
    this.authorText = authorText;
    this.descriptionText = descriptionText;
    this.categoryText = categoryText;
    this.chapterCountText = chapterCountText;
    this.tvCatalogTip = tvCatalogTip;
    this.readingCountText = readingCountText;
    this.vipButton = vipButton;
    this.bookNameText = bookNameText;
    this.latestChapterText = latestChapterText;
    this.statusText = statusText;
    this.lastUpdateText = lastUpdateText;
    this.wordCountText = wordCountText;
  }
}
