/*
 * Lists the store module's resource ids in nested groups by type: colors, drawables, view ids and
 * layouts. R has no import here, so it is the R class of com.dz.module.store, the package this
 * class sits in. Removing a resource makes its line here fail to compile until that line is
 * removed as well. Several names repeat the shelf module's, such as shape_shelf_book_bk, img_book,
 * recyclerView, tv_des, tv_tip and tv_title. Each is read from this module's R.
 */
package com.dz.module.store;

/** Resource ids of the store module, each the R value of the same type and name. */
public final class StoreResource {

    /**
     * Two color ids. The colors themselves are defined in the resources, so changing a color value
     * needs no edit here.
     */
    public static class ColorRes {
        public static final int color_50_000000 = R.color.color_50_000000;
        public static final int color_D48741 = R.color.color_D48741;
    }

    /**
     * Drawable ids, including two chapter-end recommend variants that differ only in the type1 and
     * type2 suffix.
     */
    public static class DrawableRes {
        public static final int shape_shelf_book_bk = R.drawable.shape_shelf_book_bk;
        public static final int store_chapter_end_recommend_type1 = R.drawable.store_chapter_end_recommend_type1;
        public static final int store_chapter_end_recommend_type2 = R.drawable.store_chapter_end_recommend_type2;
    }

    /**
     * View ids. Because R.id values are shared across an app's layouts, one entry such as
     * recyclerView serves every store layout that declares it. The constant stays valid as long as
     * any layout still declares that id.
     */
    public static class Id {
        public static final int book_info_cm = R.id.book_info_cm;
        public static final int img_book = R.id.img_book;
        public static final int img_icon = R.id.img_icon;
        public static final int iv_arrow = R.id.iv_arrow;
        public static final int iv_book_details_eye = R.id.iv_book_details_eye;
        public static final int iv_details_words_number = R.id.iv_details_words_number;
        public static final int line1 = R.id.line1;
        public static final int line2 = R.id.line2;
        public static final int line3 = R.id.line3;
        public static final int ll_bottom_root = R.id.ll_bottom_root;
        public static final int recommend_cm = R.id.recommend_cm;
        public static final int recyclerView = R.id.recyclerView;
        public static final int rl_catalog_root = R.id.rl_catalog_root;
        public static final int rl_update_root = R.id.rl_update_root;
        public static final int scrollView = R.id.scrollView;
        public static final int tv_add_shelf = R.id.tv_add_shelf;
        public static final int tv_author_name = R.id.tv_author_name;
        public static final int tv_book_synopsis = R.id.tv_book_synopsis;
        public static final int tv_book_type = R.id.tv_book_type;
        public static final int tv_bottom_cancel = R.id.tv_bottom_cancel;
        public static final int tv_catalog_num = R.id.tv_catalog_num;
        public static final int tv_catalog_tip = R.id.tv_catalog_tip;
        public static final int tv_des = R.id.tv_des;
        public static final int tv_look_num = R.id.tv_look_num;
        public static final int tv_open_vip = R.id.tv_open_vip;
        public static final int tv_read_book = R.id.tv_read_book;
        public static final int tv_refresh = R.id.tv_refresh;
        public static final int tv_status = R.id.tv_status;
        public static final int tv_tip = R.id.tv_tip;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_update_details = R.id.tv_update_details;
        public static final int tv_update_status = R.id.tv_update_status;
        public static final int tv_update_time = R.id.tv_update_time;
        public static final int tv_words_number = R.id.tv_words_number;
    }

    /**
     * Layout ids for the store's activities, fragment, chapter dialog, components and cells. Each
     * constant name is the layout file name.
     */
    public static class LayoutRes {
        public static final int store_book_details_activity = R.layout.store_book_details_activity;
        public static final int store_book_details_recommend_component = R.layout.store_book_details_recommend_component;
        public static final int store_book_info_component = R.layout.store_book_info_component;
        public static final int store_chapter_cell = R.layout.store_chapter_cell;
        public static final int store_chapter_dialog = R.layout.store_chapter_dialog;
        public static final int store_chapter_dialog_cell = R.layout.store_chapter_dialog_cell;
        public static final int store_chapter_end_recommend_activity = R.layout.store_chapter_end_recommend_activity;
        public static final int store_chapter_lists_activity = R.layout.store_chapter_lists_activity;
        public static final int store_fragment = R.layout.store_fragment;
        public static final int store_only_book_cell = R.layout.store_only_book_cell;
    }
}
