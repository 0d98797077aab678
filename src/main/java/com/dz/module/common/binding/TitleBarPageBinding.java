/*
 * Base binding type for a page layout made of a title bar, a body FrameLayout, an error status
 * component, a loading component and a progress bar under a RelativeLayout root. It holds the same
 * kinds of views as LoadingErrorBinding, but the content frame is named bodyContainer and the
 * constructor takes its parameters in a different order. The two types are therefore not
 * interchangeable.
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

public abstract class TitleBarPageBinding extends ViewDataBinding {
  public final FrameLayout bodyContainer;

  public final CommonErrorStatusComponent errorStatus;

  public final LoadingComponent loadingView;

  public final RelativeLayout rootLayout;

  public final ProgressBar progressBar;

  public final TitleBarComponent titleBar;

  protected TitleBarPageBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      FrameLayout bodyContainer, CommonErrorStatusComponent errorStatus,
      LoadingComponent loadingView, RelativeLayout rootLayout, ProgressBar progressBar,
      TitleBarComponent titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bodyContainer = bodyContainer;
    this.errorStatus = errorStatus;
    this.loadingView = loadingView;
    this.rootLayout = rootLayout;
    this.progressBar = progressBar;
    this.titleBar = titleBar;
  }
}
