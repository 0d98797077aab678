/*
 * Implements WebNavigator for the store module by sending each call to a store screen or helper.
 * getFragment builds the store fragment. The two loadUrl methods open the book details screen and
 * the chapter-end recommendation screen. evaluateScript passes its argument to
 * BookInfoSaver.refreshBook.
 */
package com.dz.module.store.bridge;

import android.support.v4.app.Fragment;

import com.dz.module.bridge.web.WebNavigator;
import com.dz.module.common.base.FragmentFactory;
import com.dz.module.store.helper.BookInfoSaver;
import com.dz.module.store.ui.page.StoreBookDetailsActivity;
import com.dz.module.store.ui.page.StoreChapterEndRecommendActivity;
import com.dz.module.store.ui.page.StoreFragment;

/**
 * Store模块编排类
 */
public class StoreBridge implements WebNavigator {

    @Override
    public Fragment getFragment() {
        return FragmentFactory.createFragment(StoreFragment.class);
    }

    @Override
    public void loadUrl(String url) {
        StoreBookDetailsActivity.start(url);
    }

    @Override
    public void loadUrlWithTitle(String url, String title) {
        StoreChapterEndRecommendActivity.start(url, title);
    }

    @Override
    public void evaluateScript(String script) {
        BookInfoSaver.refreshBook(script);
    }
}
