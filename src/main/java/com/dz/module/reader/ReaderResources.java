/*
 * Gives other code in the reader module selected resource ids under nested classes named after the
 * R types. Each constant reads the R field of the same type and name, so callers write
 * ReaderResources.id.x rather than R.id.x. Only the names listed here can be reached this way;
 * code that needs another resource needs a matching entry added here. No id is defined in this
 * class: every value comes from R, so a resource renamed or removed in the XML breaks the matching
 * line here when it is built, not at run time.
 */
package com.dz.module.reader;

/** Resource ids of the reader module, each the R value of the same type and name. */
public final class ReaderResources {

    /**
     * Colour ids; only the menu panel background colour is listed.
     */
    public static class color {
        public static final int reader_menu_panel_background = R.color.reader_menu_panel_background;
    }

    /**
     * View ids, one constant per R.id field of the same name. The entries are grouped loosely by
     * name rather than by layout, so a new id can go anywhere in the class, but the name must
     * match the R field exactly.
     */
    public static class id {
        public static final int bottomPaddingView = R.id.bottomPaddingView;
        public static final int dzReader = R.id.dzReader;
        public static final int imageView_back = R.id.imageView_back;
        public static final int imageView_brightnessDown = R.id.imageView_brightnessDown;
        public static final int imageView_brightnessUp = R.id.imageView_brightnessUp;
        public static final int imageView_more = R.id.imageView_more;
        public static final int iv_guide = R.id.iv_guide;
        public static final int layout_anim = R.id.layout_anim;
        public static final int layout_autoRead = R.id.layout_autoRead;
        public static final int layout_brightness = R.id.layout_brightness;
        public static final int layout_finishAuto = R.id.layout_finishAuto;
        public static final int layout_finishVoice = R.id.layout_finishVoice;
        public static final int layout_menuContainer = R.id.layout_menuContainer;
        public static final int layout_voice = R.id.layout_voice;
        public static final int layout_voiceTime = R.id.layout_voiceTime;
        public static final int leftPaddingView = R.id.leftPaddingView;
        public static final int loadingIndicatorView = R.id.loadingIndicatorView;
        public static final int paddingView_anim5 = R.id.paddingView_anim5;
        public static final int readerLoadingView = R.id.readerLoadingView;
        public static final int readerNewPanel = R.id.readerNewPanel;
        public static final int recyclerView = R.id.recyclerView;
        public static final int rightPaddingView = R.id.rightPaddingView;
        public static final int seekBar_autoSpeed = R.id.seekBar_autoSpeed;
        public static final int seekBar_brightness = R.id.seekBar_brightness;
        public static final int seekBar_voiceSpeed = R.id.seekBar_voiceSpeed;
        public static final int switchButton_eyeMode = R.id.switchButton_eyeMode;
        public static final int switchButton_sysLight = R.id.switchButton_sysLight;
        /**
         * textView_anim0 to textView_anim5 are six separate constants, not an array, so picking
         * one by number needs an explicit mapping in the caller.
         */
        public static final int textView_anim0 = R.id.textView_anim0;
        public static final int textView_anim1 = R.id.textView_anim1;
        public static final int textView_anim2 = R.id.textView_anim2;
        public static final int textView_anim3 = R.id.textView_anim3;
        public static final int textView_anim4 = R.id.textView_anim4;
        public static final int textView_anim5 = R.id.textView_anim5;
        public static final int textView_bookDetail = R.id.textView_bookDetail;
        public static final int textView_brightnessPercent = R.id.textView_brightnessPercent;
        public static final int textView_cancel = R.id.textView_cancel;
        public static final int textView_chapter = R.id.textView_chapter;
        public static final int textView_confirm = R.id.textView_confirm;
        public static final int textView_message = R.id.textView_message;
        public static final int textView_msg = R.id.textView_msg;
        public static final int textView_num = R.id.textView_num;
        public static final int textView_speedDown = R.id.textView_speedDown;
        public static final int textView_speedUp = R.id.textView_speedUp;
        public static final int textView_sysLight = R.id.textView_sysLight;
        /**
         * textView_time0 to textView_time4 are likewise five separate constants.
         */
        public static final int textView_time0 = R.id.textView_time0;
        public static final int textView_time1 = R.id.textView_time1;
        public static final int textView_time2 = R.id.textView_time2;
        public static final int textView_time3 = R.id.textView_time3;
        public static final int textView_time4 = R.id.textView_time4;
        public static final int textView_title = R.id.textView_title;
        /**
         * textView_voiceLocal0 to 3 and textView_voicePlus0 to 3 below form two sets of four
         * separate constants each.
         */
        public static final int textView_voiceLocal0 = R.id.textView_voiceLocal0;
        public static final int textView_voiceLocal1 = R.id.textView_voiceLocal1;
        public static final int textView_voiceLocal2 = R.id.textView_voiceLocal2;
        public static final int textView_voiceLocal3 = R.id.textView_voiceLocal3;
        public static final int textView_voicePlus0 = R.id.textView_voicePlus0;
        public static final int textView_voicePlus1 = R.id.textView_voicePlus1;
        public static final int textView_voicePlus2 = R.id.textView_voicePlus2;
        public static final int textView_voicePlus3 = R.id.textView_voicePlus3;
        public static final int toggleButton_order = R.id.toggleButton_order;
        public static final int view_empty = R.id.view_empty;
        // view_reader_menu_main (ReaderMenuMain)
        public static final int readerNewTitle = R.id.readerNewTitle;
        /**
         * ReaderMenuMain looks these up after inflating view_reader_menu_main; removing one breaks
         * that view's constructor or click handling when it is built.
         */
        public static final int layout_mainMenu = R.id.layout_mainMenu;
        public static final int textView_prevChapter = R.id.textView_prevChapter;
        public static final int seekBar_progress = R.id.seekBar_progress;
        public static final int textView_nextChapter = R.id.textView_nextChapter;
        public static final int textView_catalog = R.id.textView_catalog;
        public static final int textView_listen = R.id.textView_listen;
        public static final int textView_brightness = R.id.textView_brightness;
        public static final int textView_night = R.id.textView_night;
        public static final int textView_setting = R.id.textView_setting;
    }

    /**
     * Layout ids. view_reader_menu_main is the one ReaderMenuMain inflates into itself; the others
     * are listed for the reader's other screens and panels.
     */
    public static class layout {
        public static final int item_reader_catalog = R.layout.item_reader_catalog;
        public static final int reader_activity = R.layout.reader_activity;
        public static final int reader_catalog_activity = R.layout.reader_catalog_activity;
        public static final int reader_dialog_normal = R.layout.reader_dialog_normal;
        public static final int reader_popup_more = R.layout.reader_popup_more;
        public static final int view_reader_loading = R.layout.view_reader_loading;
        public static final int view_reader_menu_anim = R.layout.view_reader_menu_anim;
        public static final int view_reader_menu_auto_read = R.layout.view_reader_menu_auto_read;
        public static final int view_reader_menu_brightness = R.layout.view_reader_menu_brightness;
        public static final int view_reader_menu_voice = R.layout.view_reader_menu_voice;
        public static final int view_reader_menu_voice_time = R.layout.view_reader_menu_voice_time;
        public static final int view_reader_new_panel = R.layout.view_reader_new_panel;
        public static final int view_reader_new_title = R.layout.view_reader_new_title;
        public static final int view_reader_menu_main = R.layout.view_reader_menu_main;
    }

    /**
     * String ids, each read from R.string like the rest; only these three are listed.
     */
    public static class string {
        public static final int reader_dialog_voice_install_tips = R.string.reader_dialog_voice_install_tips;
        public static final int reader_str_first_chapter = R.string.reader_str_first_chapter;
        public static final int reader_str_first_page = R.string.reader_str_first_page;
    }

    /**
     * Style ids, each read from R.style; only these two are listed.
     */
    public static class style {
        public static final int ActionSheetDialogAnimation = R.style.ActionSheetDialogAnimation;
        public static final int dialog_normal = R.style.dialog_normal;
    }
}
