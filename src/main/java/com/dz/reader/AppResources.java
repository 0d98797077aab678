/*
 * Groups fixed integer identifiers into five nested holder classes, ReaderBgIds, ViewIds,
 * ReaderColorIds, PopSelectIds and ReaderPopupMenuIds, none with state or methods beyond a private
 * constructor.
 */
package com.dz.reader;

public final class AppResources {

    public static final class ReaderBgIds {

        /**
         * Each holder has a private empty constructor, which keeps it from being instantiated;
         * only its static fields are used.
         */
        private ReaderBgIds() {

        }

        /**
         * Every field is a static final int with a literal value, so Java inlines it at each use
         * and a changed value reaches callers only once they are recompiled.
         */
        public static final int reader_bg_1 = 2131165418;
    }

    public static final class ViewIds {

        private ViewIds() {

        }

        public static final int imageView_share = 2131230887;
        public static final int textView_copy = 2131231164;
        public static final int textView_line = 2131231167;
        public static final int textView_note = 2131231176;
        public static final int textView_share = 2131231184;
    }

    public static final class ReaderColorIds {

        private ReaderColorIds() {

        }

        /**
         * The values run consecutively in field order, from bg0 through text4.
         */
        public static final int reader_color_bg0 = 2131034305;
        public static final int reader_color_bg1 = 2131034306;
        public static final int reader_color_bg2 = 2131034307;
        public static final int reader_color_bg3 = 2131034308;
        public static final int reader_color_bg4 = 2131034309;
        public static final int reader_color_text0 = 2131034310;
        public static final int reader_color_text1 = 2131034311;
        public static final int reader_color_text2 = 2131034312;
        public static final int reader_color_text3 = 2131034313;
        public static final int reader_color_text4 = 2131034314;
    }

    public static final class PopSelectIds {

        private PopSelectIds() {

        }

        public static final int pop_select = 2131427443;
    }

    public static final class ReaderPopupMenuIds {

        private ReaderPopupMenuIds() {

        }

        public static final int reader_popup_menu_clear = 2131493031;
        public static final int reader_popup_menu_copy = 2131493032;
        public static final int reader_popup_menu_line = 2131493033;
        public static final int reader_popup_menu_note = 2131493034;
        public static final int reader_popup_menu_share = 2131493035;
    }
}
