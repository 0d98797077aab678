/*
 * Abstract binding for an item with an icon, a ConstraintLayout, three TextViews and one
 * SlantedTextView, each a public final field set once by a subclass constructor.
 */
package com.dz.module.account.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.haozhang.lib.SlantedTextView;

public abstract class SlantedItemBaseBinding extends ViewDataBinding {

    public final ImageView icon;
    /**
     * Holds the constraintLayout argument, not the View root passed to ViewDataBinding. Subclass
     * constructors reach it as this.root, because the parameter named root hides it.
     */
    public final ConstraintLayout root;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    public final SlantedTextView slantedText;

    protected SlantedItemBaseBinding(DataBindingComponent bindingComponent
            , View root
            , int localFieldCount
            , ImageView icon
            , ConstraintLayout constraintLayout
            , TextView firstText
            , TextView secondText
            , TextView thirdText
            , SlantedTextView slantedText) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.root = constraintLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.slantedText = slantedText;
    }
}
