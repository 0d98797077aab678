/*
 * View holder for a chapter list layout that exposes a title bar with its chapter text and down
 * arrow, plus a recycler list; the implementing subclass finds these views and passes them to the
 * constructor.
 */
package com.dz.module.store.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.module.base.view.recycler.SRecyclerView;

public abstract class ChapterListBinding extends ViewDataBinding {

  public final ImageView arrowDown;

  public final SRecyclerView recyclerView;

  public final RelativeLayout titleLayout;

  public final TextView chapterText;

  protected ChapterListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowDown, SRecyclerView recyclerView, RelativeLayout titleLayout,
      TextView chapterText) {
    // The argument order here must match the casts in the subclass constructor.
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowDown = arrowDown;
    this.recyclerView = recyclerView;
    this.titleLayout = titleLayout;
    this.chapterText = chapterText;
  }
}
