/*
 * Abstract binding that exposes two TextViews, an ImageView, a FrameLayout and a ProgressBar as
 * public final fields, each set once by a subclass constructor in the order of its arguments.
 */
package com.dz.module.account.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class VoiceBaseBinding extends ViewDataBinding {

    public final TextView firstText;
    public final ImageView icon;

    public final FrameLayout frameLayout;

    public final ProgressBar progressBar;

    public final TextView secondText;

    /**
     * The two text views are separated by the icon, the frame and the progress bar in the argument
     * list, so subclasses must pass them in the order text, icon, frame, progress, text.
     */
    protected VoiceBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView firstText, ImageView icon, FrameLayout frameLayout, ProgressBar progressBar,
                               TextView secondText) {
        super(bindingComponent, root, localFieldCount);
        this.firstText = firstText;
        this.icon = icon;
        this.frameLayout = frameLayout;
        this.progressBar = progressBar;
        this.secondText = secondText;
    }
}
