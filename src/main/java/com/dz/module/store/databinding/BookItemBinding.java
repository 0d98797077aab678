/*
 * View holder for a book item layout that exposes its cover image and its name text; the
 * implementing subclass finds these views and passes them in.
 */
package com.dz.module.store.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.dz.module.common.view.CornerImageView;

public abstract class BookItemBinding extends ViewDataBinding {

  public final CornerImageView coverImage;

  public final TextView nameText;

  protected BookItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      CornerImageView coverImage, TextView nameText) {
    // The superclass takes the root view and the number of observed local fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.coverImage = coverImage;
    this.nameText = nameText;
  }
}
