/*
 * Abstract binding for the active grid book cell layout. It holds final references to the cover
 * image, name text and tip text, all assigned once in the protected constructor after the
 * ViewDataBinding constructor has run, from views the subclass has already mapped.
 */
package com.dz.module.shelf.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.dz.module.common.view.CornerImageView;

public abstract class ActiveGridBookCellBaseBinding extends ViewDataBinding {
    public final CornerImageView bookImage;
    public final TextView nameText;
    public final TextView tipText;
    protected ActiveGridBookCellBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , CornerImageView bookImage, TextView nameText, TextView tipText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bookImage = bookImage;
        this.nameText = nameText;
        this.tipText = tipText;
    }
}
