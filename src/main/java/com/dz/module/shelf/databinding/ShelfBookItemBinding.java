/*
 * Data-binding base for a shelf book row that exposes its cover, checkbox, three text views and a
 * status view as final fields, which ShelfBookItemBindingImpl fills from the inflated layout.
 */
package com.dz.module.shelf.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dz.module.common.view.BookImageView;

public abstract class ShelfBookItemBinding extends ViewDataBinding {
    public final BookImageView imgBook;
    public final ImageView imgCheckbox;
    public final TextView tvAuthor;
    public final TextView tvDes;
    public final TextView tvTitle;
    public final View vBookStatus;

    /**
     * Each field is set once from views the subclass has looked up; v passes straight through to
     * ViewDataBinding.
     */
    protected ShelfBookItemBinding(android.databinding.DataBindingComponent component, View view, int v, BookImageView imgBook, ImageView imgCheckbox, TextView tvAuthor, TextView tvDes, TextView tvTitle, View vBookStatus) {
        super(component, view, v);
        this.imgBook = imgBook;
        this.imgCheckbox = imgCheckbox;
        this.tvAuthor = tvAuthor;
        this.tvDes = tvDes;
        this.tvTitle = tvTitle;
        this.vBookStatus = vBookStatus;
    }
}
