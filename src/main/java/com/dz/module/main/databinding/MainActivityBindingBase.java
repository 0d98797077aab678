/*
 * Abstract binding for the main activity layout, holding the root RelativeLayout, the view pager
 * and the bottom bar as final fields; MainActivityBindingImpl finds these views and passes them to
 * the constructor.
 */
package com.dz.module.main.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.RelativeLayout;

import com.dz.module.common.view.CustomScrollViewPager;
import com.dz.module.common.view.navigation.BottomBarLayout;

public abstract class MainActivityBindingBase extends ViewDataBinding {
    public final BottomBarLayout bottomBarLayout;

    public final RelativeLayout rootLayout;

    public final CustomScrollViewPager viewPager;
    /**
     * localFieldCount is the number of observed fields; MainActivityBindingImpl passes 0, as its
     * layout binds no variables.
     */
    protected MainActivityBindingBase(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , BottomBarLayout bottomBarLayout
        , RelativeLayout rootLayout
        , CustomScrollViewPager viewPager
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.bottomBarLayout = bottomBarLayout;
        this.rootLayout = rootLayout;
        this.viewPager = viewPager;
    }

}
