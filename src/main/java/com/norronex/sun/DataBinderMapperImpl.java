/*
 * Data binding mapper for the app module that maps no layouts of its own. Because tagRequiredTypes
 * is empty, both getDataBinder overloads return null, and their tag checks can never throw.
 * Binding lookups are therefore answered by the library and module mappers that
 * collectDependencies returns.
 */
package com.norronex.sun;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Nothing is ever added to this map, so get returns 0 for every layout id.
     */
    private static final SparseIntArray tagRequiredTypes = new SparseIntArray(0);

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (tagRequiredTypes.get(layoutId) > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is read, which would otherwise throw.
        if(views == null || views.length == 0) {
            return null;
        }
            // Only the first view's tag would be checked for multi-view layouts.
            if (tagRequiredTypes.get(layoutId) > 0) {
                if (views[0].getTag() == null) {
                    throw new RuntimeException("view must have a tag");
                }
            }
        return null;

    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The initial capacity of 10 matches the ten mappers added below: the base adapters
        // library first, then each feature module.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.dz.module.account.DataBinderMapperImpl());
        result.add(new com.dz.module.base.DataBinderMapperImpl());
        result.add(new com.dz.module.bridge.DataBinderMapperImpl());
        result.add(new com.dz.module.common.DataBinderMapperImpl());
        result.add(new com.dz.module.login.DataBinderMapperImpl());
        result.add(new com.dz.module.main.DataBinderMapperImpl());
        result.add(new com.dz.module.reader.DataBinderMapperImpl());
        result.add(new com.dz.module.shelf.DataBinderMapperImpl());
        result.add(new com.dz.module.store.DataBinderMapperImpl());
        return result;
    }

}
