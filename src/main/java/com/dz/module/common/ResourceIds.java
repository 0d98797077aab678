/*
 * Republishes this layer's resource ids under grouped names. Each nested class copies the
 * same-named fields of the matching R class, so callers can write ResourceIds.id.x or
 * ResourceIds.LayoutResources.x instead of using R directly. A nested class reads its R fields
 * when it is first used. Each value is a compile-time constant only when the R field it copies is
 * one; otherwise it cannot serve as a case label. IdResources and AnimResources add no fields:
 * they inherit the statics of id and AnimRes, so IdResources.x and id.x name the same field.
 */
package com.dz.module.common;

/** Resource ids of the common layer, each the R value of the same type and name. */
public final class ResourceIds {

    /**
     * Animation ids from R.anim. AnimResources inherits these same fields, so an animation added
     * here is visible under both names, and renaming this class breaks AnimResources.
     */
    public static class AnimRes {
        public static final int ac_enter_left = R.anim.ac_enter_left;
        public static final int ac_exit_left = R.anim.ac_exit_left;
        public static final int ac_out_keep = R.anim.ac_out_keep;
        public static final int next_in = R.anim.next_in;
        public static final int next_out = R.anim.next_out;
        public static final int quit_in = R.anim.quit_in;
        public static final int quit_out = R.anim.quit_out;
    }

    /**
     * Colour resource ids, not colour values: pass them to a lookup such as ColorUtils.getColor to
     * get the ARGB int.
     */
    public static class ColorResources {
        public static final int black_36353B = R.color.black_36353B;
        public static final int color_100_FFFFFF = R.color.color_100_FFFFFF;
        public static final int color_1c5f93 = R.color.color_1c5f93;
        public static final int color_5_000000 = R.color.color_5_000000;
        public static final int color_f2f2f2 = R.color.color_f2f2f2;
        public static final int transparent = R.color.transparent;
    }

    /**
     * Dimension resource ids. The field holds only the id, and turning it into pixels needs a
     * Resources lookup.
     */
    public static class DimenResources {
        public static final int dp20 = R.dimen.dp20;
        public static final int dp42 = R.dimen.dp42;
    }

    /**
     * Drawable resource ids, of the kind that ColorUtils.getDrawable, SelectorUtils and
     * ImageLoader.getBitmap take and resolve through a Context.
     */
    public static class DrawableResources {
        public static final int commen_error_status_qz = R.drawable.commen_error_status_qz;
        public static final int commen_error_status_wlcc = R.drawable.commen_error_status_wlcc;
        public static final int commen_error_status_xj = R.drawable.commen_error_status_xj;
        public static final int shape_shelf_banner_bk = R.drawable.shape_shelf_banner_bk;
    }

    /**
     * View ids for findViewById and binding maps. The lower-case class name matches R.id, and
     * IdResources extends this class, so its fields are reachable under both names.
     */
    public static class id {
        public static final int bodyView_fl = R.id.bodyView_fl;
        public static final int btn_left = R.id.btn_left;
        public static final int btn_right = R.id.btn_right;
        public static final int center_title_tv = R.id.center_title_tv;
        public static final int common_error_component = R.id.common_error_component;
        public static final int cpt_loading = R.id.cpt_loading;
        /**
         * cpt_webView and cpt_webview are separate fields that copy two separate R ids differing
         * only in letter case. They are not interchangeable, and ActivityWebviewBindingImpl looks
         * up cpt_webView.
         */
        public static final int cpt_webView = R.id.cpt_webView;
        public static final int cpt_webview = R.id.cpt_webview;
        public static final int edit_search = R.id.edit_search;
        public static final int fl_indicator = R.id.fl_indicator;
        public static final int iv_arrow = R.id.iv_arrow;
        public static final int iv_arrow_up = R.id.iv_arrow_up;
        public static final int iv_back_title = R.id.iv_back_title;
        public static final int iv_icon = R.id.iv_icon;
        public static final int iv_indicator = R.id.iv_indicator;
        public static final int iv_left_index_icon = R.id.iv_left_index_icon;
        public static final int iv_notice_msg_icon = R.id.iv_notice_msg_icon;
        public static final int left_btn = R.id.left_btn;
        public static final int left_iv1 = R.id.left_iv1;
        public static final int left_ll = R.id.left_ll;
        public static final int left_tv1 = R.id.left_tv1;
        public static final int left_tv_one = R.id.left_tv_one;
        public static final int left_tv_two = R.id.left_tv_two;
        public static final int line = R.id.line;
        public static final int ll_bottom_button = R.id.ll_bottom_button;
        public static final int load_progress_bar = R.id.load_progress_bar;
        public static final int pb_loading = R.id.pb_loading;
        public static final int progressBar = R.id.progressBar;
        public static final int right_iv1 = R.id.right_iv1;
        public static final int right_iv_2 = R.id.right_iv_2;
        public static final int right_tv_title = R.id.right_tv_title;
        public static final int right_view = R.id.right_view;
        public static final int rl_notice_msg_root = R.id.rl_notice_msg_root;
        public static final int srv = R.id.srv;
        public static final int srv_menu = R.id.srv_menu;
        public static final int swipe_container = R.id.swipe_container;
        public static final int text = R.id.text;
        public static final int textview_ok = R.id.textview_ok;
        public static final int title_bar = R.id.title_bar;
        public static final int tv_cancel = R.id.tv_cancel;
        public static final int tv_content = R.id.tv_content;
        public static final int tv_des = R.id.tv_des;
        public static final int tv_go_to = R.id.tv_go_to;
        public static final int tv_msg = R.id.tv_msg;
        public static final int tv_notice_msg_badge = R.id.tv_notice_msg_badge;
        public static final int tv_prompt = R.id.tv_prompt;
        public static final int tv_title = R.id.tv_title;
        public static final int viewPager = R.id.viewPager;
        public static final int webview = R.id.webview;
    }

    /**
     * Layout resource ids, passed to an inflater or to setContentView, each copying the same-named
     * R.layout field.
     */
    public static class LayoutResources {
        public static final int activity_base = R.layout.activity_base;
        public static final int activity_webview = R.layout.activity_webview;
        public static final int banner_component = R.layout.banner_component;
        public static final int cell_common = R.layout.cell_common;
        public static final int cell_empty = R.layout.cell_empty;
        public static final int cell_menu_item = R.layout.cell_menu_item;
        public static final int cell_stab = R.layout.cell_stab;
        public static final int common_alert_dialog = R.layout.common_alert_dialog;
        public static final int common_dialog_webview = R.layout.common_dialog_webview;
        public static final int common_item_component = R.layout.common_item_component;
        public static final int common_status_component = R.layout.common_status_component;
        public static final int component_loading = R.layout.component_loading;
        public static final int component_menu_pop = R.layout.component_menu_pop;
        public static final int component_stab_layout = R.layout.component_stab_layout;
        public static final int component_view_pager = R.layout.component_view_pager;
        public static final int component_webview = R.layout.component_webview;
        public static final int empty_state_view = R.layout.empty_state_view;
        public static final int fragment_base = R.layout.fragment_base;
        public static final int fragment_page_container = R.layout.fragment_page_container;
        public static final int loading = R.layout.loading;
        public static final int ti_shi_pop_window = R.layout.ti_shi_pop_window;
        public static final int title_bar = R.layout.title_bar;
        public static final int update_app_dialog = R.layout.update_app_dialog;
    }

    /**
     * Styleable data for custom attributes. The int[] fields list the attribute ids of a styleable
     * group. Each Group_attr int is the index of that attribute within the group's array, used to
     * read it from the TypedArray that obtainStyledAttributes returns for that array.
     */
    public static class StyleableResources {
        /**
         * The array is shared with R.styleable, not copied, so writing into it changes what
         * R.styleable.CommonItemView holds.
         */
        public static final int[] CommonItemView = R.styleable.CommonItemView;
        /**
         * Index fields are positions, not resource ids, and only make sense with a TypedArray
         * obtained for CommonItemView.
         */
        public static final int CommonItemView_icon_show = R.styleable.CommonItemView_icon_show;
        public static final int CommonItemView_item_content = R.styleable.CommonItemView_item_content;
        public static final int CommonItemView_item_icon = R.styleable.CommonItemView_item_icon;
        public static final int CommonItemView_item_title = R.styleable.CommonItemView_item_title;
        public static final int CommonItemView_line_show = R.styleable.CommonItemView_line_show;
        /**
         * The same array-and-index pairing as CommonItemView, for the single corner_radius
         * attribute.
         */
        public static final int[] CornerImageView = R.styleable.CornerImageView;
        public static final int CornerImageView_corner_radius = R.styleable.CornerImageView_corner_radius;
    }

    /**
     * Style resource ids, passed where Android takes a style or theme id, such as a Dialog
     * constructor or a window's animation style.
     */
    public static class StyleResources {
        public static final int ActionSheetDialogAnimation = R.style.ActionSheetDialogAnimation;
        public static final int MyDialog = R.style.MyDialog;
        public static final int commondialogAnim = R.style.commondialogAnim;
    }

    /** Second name of id. */
    public static class IdResources extends id {
    }

    /** Second name of AnimRes. */
    public static class AnimResources extends AnimRes {
    }
}
