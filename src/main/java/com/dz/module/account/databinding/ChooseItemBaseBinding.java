/*
 * Abstract binding for an item with an icon, a ConstraintLayout and two TextViews, all public
 * final and set once by a subclass constructor.
 */
package com.dz.module.account.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ChooseItemBaseBinding extends ViewDataBinding {

    public final ImageView icon;
    /**
     * Holds the value passed as constraintLayout, not the View root argument. Inside a subclass
     * constructor, this.root means this field, while a plain root means the parameter.
     */
    public final ConstraintLayout root;
    public final TextView firstText;
    public final TextView secondText;

    protected ChooseItemBaseBinding(DataBindingComponent bindingComponent
            , View root
            , int localFieldCount
            , ImageView icon
            , ConstraintLayout constraintLayout
            , TextView firstText
            , TextView secondText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.root = constraintLayout;
        this.firstText = firstText;
        this.secondText = secondText;
    }
}
