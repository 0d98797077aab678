/*
 * Resolves a generated binding for each of the shelf module's eleven layouts. getDataBinder turns
 * a layout resource id into a local index through layoutIds, checks that the inflated root view
 * carries that layout's marker tag (for example layout/shelf_banner_cell_0), and constructs the
 * binding class for that layout. Layout ids absent from the table yield null rather than an
 * exception. collectDependencies lists the mappers of the data binding base adapters and of the
 * base, bridge and common modules alongside this one.
 */
package com.dz.module.shelf;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.dz.module.shelf.databinding.ActiveGridBookCellBinding;
import com.dz.module.shelf.databinding.ActiveListBookCellBinding;
import com.dz.module.shelf.databinding.BannerCellBinding;
import com.dz.module.shelf.databinding.BooksManageActivityBinding;
import com.dz.module.shelf.databinding.BooksManageComponentBinding;
import com.dz.module.shelf.databinding.EmptyCellBinding;
import com.dz.module.shelf.databinding.ShelfFragmentBinding;
import com.dz.module.shelf.databinding.GridBookCellBinding;
import com.dz.module.shelf.databinding.ShelfBookItemBindingImpl;
import com.dz.module.shelf.databinding.ShelfRecyclerBindingImpl;
import com.dz.module.shelf.databinding.ShelfTextBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    // Maps each layout resource id to the local index handled by the switch below
    private static final SparseIntArray layoutIds = new SparseIntArray(11);

    static {
        // Indices 1 to 11 must stay in step with the case labels in getDataBinder. A layout added
        // here without a matching case falls through the switch and returns null.
        layoutIds.put(ShelfResources.LayoutIds.shelf_active_grid_book_cell, 1);
        layoutIds.put(ShelfResources.LayoutIds.shelf_active_list_book_cell, 2);
        layoutIds.put(ShelfResources.LayoutIds.shelf_banner_cell, 3);
        layoutIds.put(ShelfResources.LayoutIds.shelf_books_manage_activity, 4);
        layoutIds.put(ShelfResources.LayoutIds.shelf_books_manage_component, 5);
        layoutIds.put(ShelfResources.LayoutIds.shelf_empty_cell, 6);
        layoutIds.put(ShelfResources.LayoutIds.shelf_fragment, 7);
        layoutIds.put(ShelfResources.LayoutIds.shelf_grid_book_cell, 8);
        layoutIds.put(ShelfResources.LayoutIds.shelf_list_book_cell, 9);
        layoutIds.put(ShelfResources.LayoutIds.shelf_menu_pop_window, 10);
        layoutIds.put(ShelfResources.LayoutIds.shelf_menu_popw_cell, 11);
    }

    /**
     * Single-root lookup. Example: for shelf_banner_cell, layoutIds gives 3, the root's tag must
     * equal layout/shelf_banner_cell_0, and a BannerCellBinding is returned. The same layout id
     * with any other tag throws IllegalArgumentException naming the tag it received.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Unknown layout ids come back as 0 and skip straight to the final return null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // An untagged root cannot be matched to a layout variant. For a known layout id it
            // therefore fails with a RuntimeException instead of returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1: {
                    // The comparison calls equals on the string literal, so a tag that is not a
                    // String also fails the check and reaches the throw.
                    if ("layout/shelf_active_grid_book_cell_0".equals(tag)) {
                        return new ActiveGridBookCellBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for shelf_active_grid_book_cell is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/shelf_active_list_book_cell_0".equals(tag)) {
                        return new ActiveListBookCellBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for shelf_active_list_book_cell is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/shelf_banner_cell_0".equals(tag)) {
                        return new BannerCellBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for shelf_banner_cell is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/shelf_books_manage_activity_0".equals(tag)) {
                        return new BooksManageActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for shelf_books_manage_activity is invalid. Received: " + tag);
                }
                case 5: {
                    if ("layout/shelf_books_manage_component_0".equals(tag)) {
                        return new BooksManageComponentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for shelf_books_manage_component is invalid. Received: " + tag);
                }
                case 6: {
                    if ("layout/shelf_empty_cell_0".equals(tag)) {
                        return new EmptyCellBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for shelf_empty_cell is invalid. Received: " + tag);
                }
                case 7: {
                    if ("layout/shelf_fragment_0".equals(tag)) {
                        return new ShelfFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for shelf_fragment is invalid. Received: " + tag);
                }
                case 8: {
                    if ("layout/shelf_grid_book_cell_0".equals(tag)) {
                        return new GridBookCellBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for shelf_grid_book_cell is invalid. Received: " + tag);
                }
                // Indices 9, 10 and 11 construct classes whose names differ from their layout
                // names. shelf_list_book_cell, shelf_menu_pop_window and shelf_menu_popw_cell map
                // to ShelfBookItemBindingImpl, ShelfRecyclerBindingImpl and ShelfTextBindingImpl.
                case 9: {
                    if ("layout/shelf_list_book_cell_0".equals(tag)) {
                        return new ShelfBookItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for shelf_list_book_cell is invalid. Received: " + tag);
                }
                case 10: {
                    if ("layout/shelf_menu_pop_window_0".equals(tag)) {
                        return new ShelfRecyclerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for shelf_menu_pop_window is invalid. Received: " + tag);
                }
                case 11: {
                    if ("layout/shelf_menu_popw_cell_0".equals(tag)) {
                        return new ShelfTextBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for shelf_menu_popw_cell is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids not in layoutIds; known ids either return a binding or throw
        // above.
        return null;
    }

    /**
     * Multi-root lookup. A null or empty array returns null at once. For a known layout id the
     * first view must carry a tag, and the method then returns null whether or not the id is
     * known, since no case follows the tag check.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only views[0] is inspected; the other roots are not read.
            Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Builds a new list on every call, sized for its four entries: the library's base adapters
     * mapper, then the base, bridge and common module mappers in that order.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.dz.module.base.DataBinderMapperImpl());
        result.add(new com.dz.module.bridge.DataBinderMapperImpl());
        result.add(new com.dz.module.common.DataBinderMapperImpl());
        return result;
    }
}
