/*
 * Abstract binding for the empty cell layout. It holds final references to its icon image, content
 * text and go-to text, each assigned once by the protected constructor in icon, content, go-to
 * order.
 */
package com.dz.module.shelf.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class EmptyCellBaseBinding extends ViewDataBinding {
    public final TextView contentText;
    public final TextView goToText;
    public final ImageView iconImage;
    protected EmptyCellBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView iconImage, TextView contentText, TextView goToText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.contentText = contentText;
        this.goToText = goToText;
    }
}
