/*
 * Holds the refresh header's six views (time text, arrow, content layout, text layout, progress
 * indicator and status text) as final fields, set once by the constructor.
 */
package com.dz.module.base.binding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;

public abstract class RefreshHeaderBindingBase extends ViewDataBinding {

  public final TextView lastRefreshTime;
  public final ImageView arrowImage;
  public final RelativeLayout headerContent;
  public final LinearLayout headerText;
  public final AVLoadingIndicatorView loadProgress;
  public final TextView refreshStatus;

  /**
   * The views arrive as last refresh time, arrow, header content, header text, progress, then
   * status; the subclass reorders its slots to match this sequence.
   */
  protected RefreshHeaderBindingBase(DataBindingComponent bindingComponent, View root,
        int localFieldCount, TextView lastRefreshTimeArg, ImageView arrowImageArg, RelativeLayout headerContentArg, LinearLayout headerTextArg, AVLoadingIndicatorView loadProgressArg, TextView refreshStatusArg) {
    super(bindingComponent, root, localFieldCount);
    this.lastRefreshTime = lastRefreshTimeArg;
    this.arrowImage = arrowImageArg;
    this.headerContent = headerContentArg;
    this.headerText = headerTextArg;
    this.loadProgress = loadProgressArg;
    this.refreshStatus = refreshStatusArg;
  }
}
