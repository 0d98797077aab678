/*
 * Gives subclasses a public final banner field, assigned once after ViewDataBinding has been set
 * up with the root and the field count.
 */
package com.dz.module.common.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.youth.banner.Banner;

public abstract class BannerBindingBase extends ViewDataBinding {
    public final Banner banner;

    protected BannerBindingBase(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , Banner banner
    ) {
        super(bindingComponent, root, localFieldCount);
        this.banner = banner;
    }
}
