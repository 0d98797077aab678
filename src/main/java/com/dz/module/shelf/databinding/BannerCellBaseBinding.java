/*
 * Abstract binding for the banner cell layout. It exposes the BannerComponent as a final field,
 * set once in the protected constructor after the ViewDataBinding constructor runs.
 */
package com.dz.module.shelf.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.dz.module.common.ui.component.BannerComponent;

public abstract class BannerCellBaseBinding extends ViewDataBinding {
    public final BannerComponent banner;
    protected BannerCellBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , BannerComponent banner) {
        super(_bindingComponent, _root, _localFieldCount);
        this.banner = banner;
    }
}
