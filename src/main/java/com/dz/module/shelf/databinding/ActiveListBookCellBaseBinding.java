/*
 * Abstract binding for the active list book cell layout. It holds final references to the cover
 * image, the title, author and time texts, and a plain status View. The protected constructor
 * assigns each once, from views the subclass has already cast out of the mapped array.
 */
package com.dz.module.shelf.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.dz.module.common.view.CornerImageView;

public abstract class ActiveListBookCellBaseBinding extends ViewDataBinding {
    public final CornerImageView bookImage;
    public final TextView authorText;
    public final TextView timeText;
    public final TextView titleText;
    public final View statusView;
    protected ActiveListBookCellBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , CornerImageView bookImage, TextView authorText, TextView timeText, TextView titleText
        , View statusView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bookImage = bookImage;
        this.authorText = authorText;
        this.timeText = timeText;
        this.titleText = titleText;
        this.statusView = statusView;
    }
}
