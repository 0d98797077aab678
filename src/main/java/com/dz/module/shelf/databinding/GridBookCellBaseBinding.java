/*
 * Abstract binding for the grid book cell layout. It holds final references to the cover
 * BookImageView, the checkbox image, the name text and a plain status View, each assigned once by
 * the protected constructor after the ViewDataBinding constructor runs.
 */
package com.dz.module.shelf.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dz.module.common.view.BookImageView;

public abstract class GridBookCellBaseBinding extends ViewDataBinding {
    public final BookImageView bookImage;
    public final ImageView checkBox;
    public final TextView nameText;
    public final View statusView;

    protected GridBookCellBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , BookImageView bookImage, ImageView checkBox, TextView nameText, View statusView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bookImage = bookImage;
        this.checkBox = checkBox;
        this.nameText = nameText;
        this.statusView = statusView;
    }
}
