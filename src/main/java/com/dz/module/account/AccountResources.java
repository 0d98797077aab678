/*
 * Groups the account module's resource ids by resource type into static holders, which callers use
 * instead of R. R here resolves to com.dz.module.account.R, the class of the same package, because
 * no other R is imported. Every member takes the value of the R field with the same type and name.
 * Nothing here computes or checks a value, so renaming or removing a resource breaks compilation
 * at its line. The holders carry no state or behaviour; each is only a namespace.
 */
package com.dz.module.account;

/** Resource ids of the account module, each the R value of the same type and name. */
public final class AccountResources {

    /**
     * These are color ids. Each name is copied exactly from R.color, including the case of its
     * suffix, so a renamed color must be renamed here too.
     */
    public static class AccountColorResources {
        public static final int color_100_FFFFFF = R.color.color_100_FFFFFF;
        public static final int color_30_000000 = R.color.color_30_000000;
        public static final int color_ffffb473 = R.color.color_ffffb473;
    }

    /**
     * These are drawable ids. The recharge item shape comes as a normal and a selected pair, so
     * code that switches an item's background needs both ids.
     */
    public static class AccountDrawableResources {
        public static final int account_ic_back = R.drawable.account_ic_back;
        public static final int account_ic_hint_content = R.drawable.account_ic_hint_content;
        public static final int account_shape_normal_btn = R.drawable.account_shape_normal_btn;
        public static final int account_shape_recharge_btn = R.drawable.account_shape_recharge_btn;
        public static final int account_shape_recharge_item_normal = R.drawable.account_shape_recharge_item_normal;
        public static final int account_shape_recharge_item_selected = R.drawable.account_shape_recharge_item_selected;
    }

    /**
     * These are string ids, not text. Each must go through a Context or Resources getString call
     * to give the displayed words, and a format string needs its arguments there.
     */
    public static class AccountStringResources {
        public static final int account_back = R.string.account_back;
        public static final int account_book_cost_des = R.string.account_book_cost_des;
        public static final int account_chapter_cost_des = R.string.account_chapter_cost_des;
        public static final int account_continue_recharge = R.string.account_continue_recharge;
        public static final int account_dialog_recharge_failed_back = R.string.account_dialog_recharge_failed_back;
        public static final int account_dialog_recharge_failed_retry = R.string.account_dialog_recharge_failed_retry;
        public static final int account_my_account = R.string.account_my_account;
        public static final int account_my_account_recharge_hint = R.string.account_my_account_recharge_hint;
        public static final int account_need_pay_book = R.string.account_need_pay_book;
        public static final int account_need_pay_chapter = R.string.account_need_pay_chapter;
        public static final int account_recharge = R.string.account_recharge;
        public static final int account_recharge_failed = R.string.account_recharge_failed;
        public static final int account_recharge_failed_message = R.string.account_recharge_failed_message;
        public static final int account_recharge_record = R.string.account_recharge_record;
        public static final int account_recharge_success = R.string.account_recharge_success;
        public static final int account_recharge_success_message = R.string.account_recharge_success_message;
        public static final int account_recharge_vip_success = R.string.account_recharge_vip_success;
    }

    /**
     * These are layout ids for inflation. account_recharge_activity is the layout whose views
     * AccountPayBaseBinding holds.
     */
    public static class LayoutIds {
        public static final int account_item_cloud_book_shelf = R.layout.account_item_cloud_book_shelf;
        public static final int account_item_recharge_default = R.layout.account_item_recharge_default;
        public static final int account_item_recharge_list = R.layout.account_item_recharge_list;
        public static final int account_my_account_activity = R.layout.account_my_account_activity;
        public static final int account_my_account_head_cell = R.layout.account_my_account_head_cell;
        public static final int account_my_account_sticky = R.layout.account_my_account_sticky;
        public static final int account_plugin_management_activity = R.layout.account_plugin_management_activity;
        public static final int account_recharge_activity = R.layout.account_recharge_activity;
        public static final int account_recharge_item_pay_way = R.layout.account_recharge_item_pay_way;
        public static final int account_recharge_list_item = R.layout.account_recharge_list_item;
        public static final int account_view_recharge_lottery = R.layout.account_view_recharge_lottery;
    }

    /**
     * These are view ids, and Android view ids are not scoped to one layout. A search with one of
     * them finds a view carrying that id in whichever hierarchy is searched, or null if none does.
     * ResourceIds declares nothing and extends this class, so ResourceIds.tv_id and
     * ResourceById.tv_id name the same field.
     */
    public static class ResourceById {
        public static final int btn_bind = R.id.btn_bind;
        public static final int btn_pay = R.id.btn_pay;
        public static final int cc_user_id = R.id.cc_user_id;
        public static final int dynamic_binding_back = R.id.dynamic_binding_back;
        public static final int dynamic_binding_code = R.id.dynamic_binding_code;
        public static final int dynamic_binding_copyCode_btn = R.id.dynamic_binding_copyCode_btn;
        public static final int dynamic_binding_view = R.id.dynamic_binding_view;
        public static final int dynamic_clickDownload = R.id.dynamic_clickDownload;
        public static final int edit_phone = R.id.edit_phone;
        public static final int edit_phone_line = R.id.edit_phone_line;
        public static final int edit_smsCode = R.id.edit_smsCode;
        public static final int edit_smsCode_line = R.id.edit_smsCode_line;
        public static final int fl_header = R.id.fl_header;
        public static final int imagview_closed = R.id.imagview_closed;
        public static final int iv = R.id.iv;
        public static final int iv_head = R.id.iv_head;
        public static final int iv_icon = R.id.iv_icon;
        public static final int iv_img = R.id.iv_img;
        public static final int iv_left_icon = R.id.iv_left_icon;
        public static final int iv_phone = R.id.iv_phone;
        public static final int iv_select = R.id.iv_select;
        public static final int layout_head = R.id.layout_head;
        public static final int layout_head_order_info = R.id.layout_head_order_info;
        public static final int line = R.id.line;
        public static final int line1 = R.id.line1;
        public static final int line2 = R.id.line2;
        public static final int line3 = R.id.line3;
        public static final int login_back = R.id.login_back;
        public static final int login_button = R.id.login_button;
        public static final int login_edit_phone = R.id.login_edit_phone;
        public static final int login_edit_smsCode = R.id.login_edit_smsCode;
        public static final int login_getSms = R.id.login_getSms;
        public static final int login_id = R.id.login_id;
        public static final int login_line = R.id.login_line;
        public static final int login_logo = R.id.login_logo;
        public static final int lotterytitle = R.id.lotterytitle;
        public static final int pay_recycleview = R.id.pay_recycleview;
        public static final int re_add_credit = R.id.re_add_credit;
        public static final int recyclerView = R.id.recyclerView;
        public static final int relate_root = R.id.relate_root;
        public static final int textview_recharge = R.id.textview_recharge;
        public static final int textview_title = R.id.textview_title;
        public static final int tv_app_name = R.id.tv_app_name;
        public static final int tv_app_version = R.id.tv_app_version;
        public static final int tv_bindPhone = R.id.tv_bindPhone;
        public static final int tv_bookCurrency_balance = R.id.tv_bookCurrency_balance;
        public static final int tv_book_currency = R.id.tv_book_currency;
        public static final int tv_bottom_hint = R.id.tv_bottom_hint;
        public static final int tv_getCode = R.id.tv_getCode;
        public static final int tv_hint_title = R.id.tv_hint_title;
        public static final int tv_id = R.id.tv_id;
        public static final int tv_id_value = R.id.tv_id_value;
        public static final int tv_line = R.id.tv_line;
        public static final int tv_order_pay_alert = R.id.tv_order_pay_alert;
        public static final int tv_order_recharge_alert = R.id.tv_order_recharge_alert;
        public static final int tv_pay_name = R.id.tv_pay_name;
        public static final int tv_pay_style = R.id.tv_pay_style;
        public static final int tv_phone = R.id.tv_phone;
        public static final int tv_privacy = R.id.tv_privacy;
        public static final int tv_protocol = R.id.tv_protocol;
        public static final int tv_time = R.id.tv_time;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_title_hint = R.id.tv_title_hint;
        public static final int viewLine = R.id.viewLine;
    }

    /** Second name of ResourceById. */
    public static class ResourceIds extends ResourceById {
    }
}
