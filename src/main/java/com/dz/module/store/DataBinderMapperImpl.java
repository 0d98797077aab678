/*
 * Maps the store module's layout resource ids to their view-binding classes. The static block
 * gives each layout a local id from 1 to 10. getDataBinder translates a layout id through that
 * table, checks the root view's tag against the expected "layout/<name>_0" string, and constructs
 * the matching binding implementation, which then locates its child views. collectDependencies
 * returns mappers from four other modules alongside this one.
 */
package com.dz.module.store;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.dz.module.store.databinding.BookDetailsActivityBindingImpl;
import com.dz.module.store.databinding.BookInfoComponentBindingImpl;
import com.dz.module.store.databinding.ChapterCellBindingImpl;
import com.dz.module.store.databinding.ChapterDialogBindingImpl;
import com.dz.module.store.databinding.ChapterDialogCellBindingImpl;
import com.dz.module.store.databinding.ChapterEndRecommendBindingImpl;
import com.dz.module.store.databinding.ChapterListBindingImpl;
import com.dz.module.store.databinding.RecommendComponentBindingImpl;
import com.dz.module.store.databinding.WebPageBindingImpl;
import com.dz.module.store.databinding.BookItemBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Store模块bind
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * These constants are the local ids stored as values in sparseIntArray and used as switch
     * cases. Each must equal the number put for its layout in the static block. For example,
     * store_fragment is put with 9, which is LAYOUT_FRAGMENT_WEB, so that case builds
     * WebPageBindingImpl.
     */
    private static final int LAYOUT_FRAGMENT_WEB = 9;
    private static final int LAYOUT_STOREBOOKDETAILSACTIVITY = 1;
    private static final int LAYOUT_STOREBOOKDETAILSRECOMMENDCOMPONENT = 2;
    private static final int LAYOUT_STOREBOOKINFOCOMPONENT = 3;
    private static final int LAYOUT_STORECHAPTERCELL = 4;
    private static final int LAYOUT_STORECHAPTERDIALOG = 5;
    private static final int LAYOUT_STORECHAPTERDIALOGCELL = 6;
    private static final int LAYOUT_STORECHAPTERENDRECOMMENDACTIVITY = 7;
    private static final int LAYOUT_STORECHAPTERLISTSACTIVITY = 8;
    private static final int LAYOUT_STOREONLYBOOKCELL = 10;
    /**
     * Keys are layout resource ids from StoreResource and values are local ids 1 to 10; a key that
     * is missing reads back as 0.
     */
    private static final SparseIntArray sparseIntArray;

    static {
        // i holds 1 (LAYOUT_STOREBOOKDETAILSACTIVITY). sparseIntArray2 and sparseIntArray refer to
        // the same instance, so all ten puts go into one table sized for ten entries.
        int i = LAYOUT_STOREBOOKDETAILSACTIVITY;
        SparseIntArray sparseIntArray2 = new SparseIntArray(10);
        sparseIntArray = sparseIntArray2;
        sparseIntArray2.put(StoreResource.LayoutRes.store_book_details_activity, i);
        // The remaining puts use literal numbers that must stay in step with the LAYOUT_ constants
        // above. Changing only one side sends that layout to a different case, or to none.
        sparseIntArray.put(StoreResource.LayoutRes.store_book_details_recommend_component, 2);
        sparseIntArray.put(StoreResource.LayoutRes.store_book_info_component, 3);
        sparseIntArray.put(StoreResource.LayoutRes.store_chapter_cell, 4);
        sparseIntArray.put(StoreResource.LayoutRes.store_chapter_dialog, 5);
        sparseIntArray.put(StoreResource.LayoutRes.store_chapter_dialog_cell, 6);
        sparseIntArray.put(StoreResource.LayoutRes.store_chapter_end_recommend_activity, 7);
        sparseIntArray.put(StoreResource.LayoutRes.store_chapter_lists_activity, 8);
        sparseIntArray.put(StoreResource.LayoutRes.store_fragment, 9);
        sparseIntArray.put(StoreResource.LayoutRes.store_only_book_cell, 10);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
            View view, int layoutId) {
        // SparseIntArray.get returns 0 for an unregistered id, so layouts from other modules fail
        // the > 0 test and this method returns null for them.
        int localizedLayoutId = sparseIntArray.get(layoutId);
        if (localizedLayoutId > 0) {
            // For a registered layout, a root view with no tag throws RuntimeException instead of
            // returning null.
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Groups local ids in blocks of 50. With ids 1 to 10, (id - 1) / 50 is 0 for every id,
            // for example (10 - 1) / 50 = 0, so every registered layout enters case 0.
            switch ((localizedLayoutId - 1) / 50) {
                case 0:
                    switch (localizedLayoutId) {
                        case LAYOUT_FRAGMENT_WEB: {
                            // The tag must equal "layout/store_fragment_0" exactly; any other tag
                            // throws IllegalArgumentException naming the received tag rather than
                            // falling through to null.
                            if ("layout/store_fragment_0".equals(tag)) {
                                return new WebPageBindingImpl(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(
                                    "The tag for store_fragment is invalid. Received: " + tag);
                        }
                        case LAYOUT_STORECHAPTERENDRECOMMENDACTIVITY: {
                            if ("layout/store_chapter_end_recommend_activity_0".equals(tag)) {
                                return new ChapterEndRecommendBindingImpl(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(
                                    "The tag for store_chapter_end_recommend_activity is invalid. Received: " + tag);
                        }
                        case LAYOUT_STORECHAPTERCELL: {
                            if ("layout/store_chapter_cell_0".equals(tag)) {
                                return new ChapterCellBindingImpl(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(
                                    "The tag for store_chapter_cell is invalid. Received: " + tag);
                        }
                        case LAYOUT_STORECHAPTERLISTSACTIVITY: {
                            if ("layout/store_chapter_lists_activity_0".equals(tag)) {
                                return new ChapterListBindingImpl(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(
                                    "The tag for store_chapter_lists_activity is invalid. Received: " + tag);
                        }
                        case LAYOUT_STOREONLYBOOKCELL: {
                            if ("layout/store_only_book_cell_0".equals(tag)) {
                                return new BookItemBindingImpl(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(
                                    "The tag for store_only_book_cell is invalid. Received: " + tag);
                        }
                        case LAYOUT_STOREBOOKDETAILSRECOMMENDCOMPONENT: {
                            if ("layout/store_book_details_recommend_component_0".equals(tag)) {
                                return new RecommendComponentBindingImpl(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(
                                    "The tag for store_book_details_recommend_component is invalid. Received: " + tag);
                        }
                        case LAYOUT_STOREBOOKDETAILSACTIVITY: {
                            if ("layout/store_book_details_activity_0".equals(tag)) {
                                return new BookDetailsActivityBindingImpl(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(
                                    "The tag for store_book_details_activity is invalid. Received: " + tag);
                        }
                        case LAYOUT_STOREBOOKINFOCOMPONENT: {
                            if ("layout/store_book_info_component_0".equals(tag)) {
                                return new BookInfoComponentBindingImpl(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(
                                    "The tag for store_book_info_component is invalid. Received: " + tag);
                        }
                        case LAYOUT_STORECHAPTERDIALOG: {
                            if ("layout/store_chapter_dialog_0".equals(tag)) {
                                return new ChapterDialogBindingImpl(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(
                                    "The tag for store_chapter_dialog is invalid. Received: " + tag);
                        }
                        case LAYOUT_STORECHAPTERDIALOGCELL: {
                            if ("layout/store_chapter_dialog_cell_0".equals(tag)) {
                                return new ChapterDialogCellBindingImpl(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(
                                    "The tag for store_chapter_dialog_cell is invalid. Received: " + tag);
                        }
                    }
                    // A local id with no inner case would end here and the method would return
                    // null; each of the ten current ids has a case.
                    break;
            }
        }
        return null;
    }

    /**
     * Serves layouts supplied as several root views. It returns null for a null or empty array.
     * For a registered layout it requires view[0] to carry a tag and throws if it does not. Every
     * call that does not throw returns null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        if (view == null || view.length == 0) {
            return null;
        }
        int localizedLayoutId = sparseIntArray.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Builds four new mapper instances on each call: the base-adapters mapper from the data
        // binding library, then the base, bridge and common module mappers.
        ArrayList<DataBinderMapper> result = new ArrayList<>(4);
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.dz.module.base.DataBinderMapperImpl());
        result.add(new com.dz.module.bridge.DataBinderMapperImpl());
        result.add(new com.dz.module.common.DataBinderMapperImpl());
        return result;
    }
}
