/*
 * Abstract binding for the splash layout exposing the image view and the skip button as final
 * fields, filled by SplashActivityBindingImpl from the views it finds.
 */
package com.dz.module.main.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.dz.module.common.view.DzImageView;

public abstract class SplashActivityBindingBase extends ViewDataBinding {
    public final DzImageView imageView;

    public final TextView skipButton;
    protected SplashActivityBindingBase(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , DzImageView imageView
        , TextView skipButton
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.imageView = imageView;
        this.skipButton = skipButton;
    }

}
