/*
 * Maps layout resource ids to this module's binding classes. getDataBinder looks the layout up in
 * layoutIds, checks the root view's tag, and builds MainActivityBindingImpl or
 * SplashActivityBindingImpl. Layouts not in the table give null. collectDependencies lists the
 * mappers of the modules this one depends on.
 */
package com.dz.module.main;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.dz.module.main.databinding.MainActivityBindingImpl;
import com.dz.module.main.databinding.SplashActivityBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
     * the layout is not one of this module's.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(2);

    static {
        layoutIds.put(R.layout.main_activity_main, 1);

        layoutIds.put(R.layout.main_splash_activity, 2);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);

        if (localizedLayoutId > 0) {
            Object tag = view.getTag();

            // The tag on the inflated root is what ties it to a layout; without it no binding
            // class can be chosen.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }

            switch (localizedLayoutId) {

                case 1: {
                    // Only the exact tag ending in _0 is accepted; a view with any other tag
                    // passed under this id fails with IllegalArgumentException rather than getting
                    // the wrong binding.
                    if ("layout/main_activity_main_0".equals(tag)) {
                        return new MainActivityBindingImpl(bindingComponent, view);
                    }

                    throw new IllegalArgumentException("The tag for main_activity_main is invalid. Received: " + tag);
                }

                case 2: {
                    if ("layout/main_splash_activity_0".equals(tag)) {
                        return new SplashActivityBindingImpl(bindingComponent, view);
                    }

                    throw new IllegalArgumentException("The tag for main_splash_activity is invalid. Received: " + tag);
                }
            }
        }

        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {

        // Null or empty arrays return null before any lookup, since views[0] is read below.
        if (views == null || views.length == 0) return null;

        int localizedLayoutId = layoutIds.get(layoutId);

        // For a known layout only the presence of the first view's tag is checked; this method
        // returns null in every case.
        if (localizedLayoutId > 0) {
            Object tag = views[0].getTag();

            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }

        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {

        // Capacity 4 matches the four mappers added below, kept in the order listed.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.dz.module.base.DataBinderMapperImpl());
        result.add(new com.dz.module.bridge.DataBinderMapperImpl());
        result.add(new com.dz.module.common.DataBinderMapperImpl());
        return result;
    }
}
