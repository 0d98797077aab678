/*
 * Abstract binding for the shelf fragment layout. It holds final references to the float button,
 * the menu and search images, the recycler and the title bar. The protected constructor takes them
 * in that order and assigns each once after the ViewDataBinding constructor has run, so subclasses
 * must cast and pass views in exactly that sequence.
 */
package com.dz.module.shelf.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dz.module.base.view.recycler.SRecyclerView;

public abstract class ShelfFragmentBaseBinding extends ViewDataBinding {
    public final ImageView floatButton;
    public final ImageView menuImage;
    public final ImageView searchImage;
    public final SRecyclerView recyclerView;
    public final RelativeLayout titleLayout;
    protected ShelfFragmentBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView floatButton, ImageView menuImage, ImageView searchImage, SRecyclerView recyclerView
        , RelativeLayout titleLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.floatButton = floatButton;
        this.menuImage = menuImage;
        this.searchImage = searchImage;
        this.recyclerView = recyclerView;
        this.titleLayout = titleLayout;
    }
}
