/*
 * Maps a layout resource id to the generated binding class, so the data binding runtime can build
 * a ReaderActivityBinding when reader_activity is inflated. The static layoutIds table turns the
 * resource id into a small local constant. getDataBinder then checks the root view's tag against
 * the expected layout tag before it creates the binding. collectDependencies lists the mappers of
 * the modules this one builds on, so their layouts are resolved as well.
 */
package com.dz.module.reader;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.dz.module.reader.binding.ReaderActivityBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Maps a resource id to a local layout constant. An unknown id reads as 0, which both
     * getDataBinder overloads treat as not belonging to this module, and they return null.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(1);

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_READERACTIVITY:
                    // The inflated root carries the tag "layout/reader_activity_0". A different
                    // tag means the view came from another layout or variant, so an exception is
                    // thrown instead of casting the wrong views.
                    if ("layout/reader_activity_0".equals(tag)) {
                        return new ReaderActivityBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for reader_activity is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        // The array form is for layouts with several roots, and only the first view's tag is
        // checked. No layout here builds a binding this way, so every path returns null or throws.
        if (view == null || view.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    private static final int LAYOUT_READERACTIVITY = 1;

    static {
        // Filled once at class load. LAYOUT_READERACTIVITY is 1, so the > 0 checks above pass for
        // this layout.
        layoutIds.put(ReaderResources.layout.reader_activity, LAYOUT_READERACTIVITY);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        final ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.dz.module.base.DataBinderMapperImpl());
        result.add(new com.dz.module.bridge.DataBinderMapperImpl());
        result.add(new com.dz.module.common.DataBinderMapperImpl());
        return result;
    }
}
