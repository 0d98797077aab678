/*
 * Maps the shelf module's resource names to the ids in the R class imported from com.norronex.sun,
 * with one nested group per resource type. Callers can write
 * ShelfResources.LayoutIds.shelf_fragment instead of using R directly. Each constant reads its R
 * field by the same name. Removing or renaming a drawable, layout, style or view id therefore
 * stops compilation here until the matching line changes too.
 */
package com.dz.module.shelf;

import com.norronex.sun.R;

/** Resource ids of the shelf module, each the R value of the same type and name. */
public final class ShelfResources {

    /**
     * Drawable ids. The name shape_shelf_book_bk also appears in StoreResource.DrawableRes, read
     * there from that module's own R.
     */
    public static class DrawableIds {
        public static final int aa_shelf_icon_open_book_bg = R.drawable.aa_shelf_icon_open_book_bg;
        public static final int book_off_the_shelves = R.drawable.book_off_the_shelves;
        public static final int book_tag_free = R.drawable.book_tag_free;
        public static final int book_update = R.drawable.book_update;
        public static final int ic_hw_shelf_menubk = R.drawable.ic_hw_shelf_menubk;
        public static final int shape_shelf_book_bk = R.drawable.shape_shelf_book_bk;
    }

    /**
     * Layout ids for the shelf fragment, the books manage activity and component, the menu pop
     * window and its cell, and the book cells. The cells come in grid and list form, each with an
     * active variant.
     */
    public static class LayoutIds {
        public static final int shelf_active_grid_book_cell = R.layout.shelf_active_grid_book_cell;
        public static final int shelf_active_list_book_cell = R.layout.shelf_active_list_book_cell;
        public static final int shelf_banner_cell = R.layout.shelf_banner_cell;
        public static final int shelf_books_manage_activity = R.layout.shelf_books_manage_activity;
        public static final int shelf_books_manage_component = R.layout.shelf_books_manage_component;
        public static final int shelf_empty_cell = R.layout.shelf_empty_cell;
        public static final int shelf_fragment = R.layout.shelf_fragment;
        public static final int shelf_grid_book_cell = R.layout.shelf_grid_book_cell;
        public static final int shelf_list_book_cell = R.layout.shelf_list_book_cell;
        public static final int shelf_menu_pop_window = R.layout.shelf_menu_pop_window;
        public static final int shelf_menu_popw_cell = R.layout.shelf_menu_popw_cell;
    }

    /**
     * Its only entry is the style id menuPopWindowAnim.
     */
    public static class StyleIds {
        public static final int menuPopWindowAnim = R.style.menuPopWindowAnim;
    }

    /**
     * View ids. R.id values are shared by all layouts in an app, so one constant such as tv_title
     * serves every layout that declares that id.
     */
    public static class ViewIds {
        public static final int img_book = R.id.img_book;
        public static final int img_checkbox = R.id.img_checkbox;
        public static final int iv_float_btn = R.id.iv_float_btn;
        public static final int iv_icon = R.id.iv_icon;
        public static final int iv_menu = R.id.iv_menu;
        public static final int iv_search = R.id.iv_search;
        public static final int recyclerView = R.id.recyclerView;
        public static final int rl_edit = R.id.rl_edit;
        public static final int rl_title = R.id.rl_title;
        public static final int tv_author = R.id.tv_author;
        public static final int tv_close = R.id.tv_close;
        public static final int tv_content = R.id.tv_content;
        public static final int tv_delete = R.id.tv_delete;
        public static final int tv_des = R.id.tv_des;
        public static final int tv_go_to = R.id.tv_go_to;
        public static final int tv_name = R.id.tv_name;
        public static final int tv_save = R.id.tv_save;
        public static final int tv_select_all = R.id.tv_select_all;
        public static final int tv_select_size = R.id.tv_select_size;
        public static final int tv_sort = R.id.tv_sort;
        public static final int tv_time = R.id.tv_time;
        public static final int tv_tip = R.id.tv_tip;
        public static final int tv_title = R.id.tv_title;
        public static final int v_book_status = R.id.v_book_status;
    }
}
