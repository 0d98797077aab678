package com.dz.module.bridge.web;

import android.support.v4.app.Fragment;

/**
 * WebView access; evaluateScript is called from AccountModule.onMessage with the message text
 * taken as it is.
 */
public interface WebNavigator {

    Fragment getFragment();

    /**
     * 加载一个 URL
     */
    void loadUrl(String url);

    /**
     * 加载一个对应标题的 URL
     */
    void loadUrlWithTitle(String url, String title);

    /**
     * 在 WebView 中执行 script
     */
    void evaluateScript(String script);
}
