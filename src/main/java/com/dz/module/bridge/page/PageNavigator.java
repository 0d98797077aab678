/*
 * Page navigation contract that AccountModule uses for purchase, recharge, going back and clearing
 * pages.
 */
package com.dz.module.bridge.page;

import android.support.v4.app.Fragment;

import com.dz.module.common.base.UiPage;

public interface PageNavigator {

    Fragment getFragment();

    /**
     * 打开页面
     */
    void openPage(UiPage page);

    /**
     * Same as navigate plus a chapter index, which AccountModule passes through in this argument
     * order.
     */
    void navigateWithArgs(String navId, String positionSource, String bookId, String chapterId, String chapterIndex, String sourcePageId);

    void navigate(String navId, String positionSource, String bookId, String chapterId, String sourcePageId);

    /**
     * 返回
     */
    void goBack();

    /**
     * 替换页面
     */
    void replacePage(UiPage page);

    /**
     * 清除位于Page的Fragment
     */
    void clearPages();

    /**
     * 打开插件管理页面
     */
    void openPluginPage();
}
