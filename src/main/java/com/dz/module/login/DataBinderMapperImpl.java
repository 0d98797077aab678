/*
 * Maps this module's layout ids to their binding classes. A lookup turns the layout id into a
 * local key through layoutIdMap, then checks the root view's tag before constructing the binding.
 * collectDependencies lists the mappers of four other modules.
 */
package com.dz.module.login;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.dz.module.login.databinding.LoginBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Holds keys 1 and 2. SparseIntArray.get returns 0 for an absent id, so 0 means the layout is
     * not one of this module's layouts.
     */
    private static final SparseIntArray layoutIdMap = new SparseIntArray(2);

    static {
        layoutIdMap.put(R.layout.login_activity, 1);
        layoutIdMap.put(R.layout.login_register_activity, 2);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // For a known layout, a root view without a tag is an error rather than a miss.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1: {
                    // The tag must match exactly; any other tag throws IllegalArgumentException
                    // instead of returning null.
                    if ("layout/login_activity_0".equals(tag)) {
                        return new LoginBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for login_activity is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/login_register_activity_0".equals(tag)) {
                        return new com.dz.module.login.databinding.RegisterBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for login_register_activity is invalid. Received: " + tag);
                }
            }
        }
        // The result is null for any layout id not in layoutIdMap.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // For a null or empty array the result is null. For a known layout, only the first view's
        // tag is checked, and the result is null in every case.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The list is sized for the four mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.dz.module.base.DataBinderMapperImpl());
        result.add(new com.dz.module.bridge.DataBinderMapperImpl());
        result.add(new com.dz.module.common.DataBinderMapperImpl());
        return result;
    }
}
