/*
 * Exposes the dialog's two buttons, the bottom row, the root container and the two text views as
 * public final fields, all set once in the constructor.
 */
package com.dz.module.common.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class DialogButtonsBindingBase extends ViewDataBinding {
    public final Button leftButton;
    public final Button rightButton;
    public final LinearLayout bottomLayout;
    public final LinearLayout container;
    public final TextView messageView;
    public final TextView titleView;

    protected DialogButtonsBindingBase(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , Button leftButton
        , Button rightButton
        , LinearLayout bottomLayout
        , LinearLayout container
        , TextView messageView
        , TextView titleView
    ) {
        // The ViewDataBinding part is built before the view fields are stored, and the subclass
        // passes 0 as localFieldCount, so nothing is observed.
        super(bindingComponent, root, localFieldCount);
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.bottomLayout = bottomLayout;
        this.container = container;
        this.messageView = messageView;
        this.titleView = titleView;
    }
}
