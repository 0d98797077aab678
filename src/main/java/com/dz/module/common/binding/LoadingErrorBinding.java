/*
 * Base binding type for a layout that combines a title bar, a content frame, an error status
 * component, a loading component and a progress bar under a RelativeLayout root. All six views are
 * public final fields assigned once in the constructor, so callers reach them directly instead of
 * searching the view tree. The constructor only stores the views it is given and leaves finding
 * them to a subclass.
 */
package com.dz.module.common.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dz.module.common.base.TitleBarComponent;
import com.dz.module.common.ui.component.CommonErrorStatusComponent;
import com.dz.module.common.ui.component.LoadingComponent;

public abstract class LoadingErrorBinding extends ViewDataBinding {
  public final RelativeLayout rootLayout;

  public final FrameLayout contentContainer;

  public final CommonErrorStatusComponent errorStatus;

  public final LoadingComponent loadingView;

  public final ProgressBar progressBar;

  public final TitleBarComponent titleBar;

  protected LoadingErrorBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, FrameLayout contentContainer,
      CommonErrorStatusComponent errorStatus, LoadingComponent loadingView,
      ProgressBar progressBar, TitleBarComponent titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.contentContainer = contentContainer;
    this.errorStatus = errorStatus;
    this.loadingView = loadingView;
    this.progressBar = progressBar;
    this.titleBar = titleBar;
  }
}
