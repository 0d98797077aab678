/*
 * Abstract binding that exposes one DzImageView and four TextViews as public final fields, filled
 * once by a subclass constructor.
 */
package com.dz.module.account.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.dz.module.common.view.DzImageView;

public abstract class AccountImageTextBaseBinding extends ViewDataBinding {

    public final DzImageView image;
    public final TextView firstText;

    public final TextView secondText;

    public final TextView thirdText;

    public final TextView fourthText;


    /**
     * Subclasses pass views already cast from their mapped bindings array. The order of the four
     * text arguments decides which field each view lands in, so swapping two arguments swaps what,
     * for example, firstText and fourthText point to.
     */
    protected AccountImageTextBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , DzImageView image
            , TextView firstText
            , TextView secondText
            , TextView thirdText,
                                          TextView fourthText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }
}
