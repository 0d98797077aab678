/*
 * Abstract binding for the books manage component layout, with the same field set as the activity
 * variant: a recycler, title and edit RelativeLayouts, and six TextViews. Constructor parameters
 * run recycler, editLayout, titleLayout, then close, delete, save, select all, select size and
 * sort. That is not the field order, so a subclass must follow the parameter list. Every field is
 * final and set exactly once.
 */
package com.dz.module.shelf.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.module.base.view.recycler.SRecyclerView;

public abstract class BooksManageComponentBaseBinding extends ViewDataBinding {
    public final SRecyclerView recyclerView;
    public final TextView closeText;
    public final TextView deleteText;
    public final RelativeLayout editLayout;
    public final TextView saveText;
    public final TextView selectAllText;
    public final TextView selectSizeText;
    public final TextView sortText;
    public final RelativeLayout titleLayout;
    protected BooksManageComponentBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , SRecyclerView recyclerView, RelativeLayout editLayout, RelativeLayout titleLayout
        , TextView closeText, TextView deleteText, TextView saveText, TextView selectAllText
        , TextView selectSizeText, TextView sortText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.editLayout = editLayout;
        this.titleLayout = titleLayout;
        this.closeText = closeText;
        this.deleteText = deleteText;
        this.saveText = saveText;
        this.selectAllText = selectAllText;
        this.selectSizeText = selectSizeText;
        this.sortText = sortText;
    }
}
