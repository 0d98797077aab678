/*
 * Runs a named JavaScript function in a WebView with string arguments. callJs builds a javascript:
 * script, dispatchJs moves it to the main thread when needed, and evaluateJs picks the API by SDK
 * level.
 */
package com.dz.module.common.ui.component.web;

import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.dz.module.base.utils.Logger;
import com.dz.module.common.helper.ThreadHelper;

public class JsCaller {
    /**
     * Each argument is wrapped in single quotes and the arguments are comma-joined. "h5JsLogin"
     * with "a","b" gives javascript:h5JsLogin('a','b'), no arguments give name(), and one "" gives
     * name(''). A null WebView or an empty name does nothing.
     */
    public static void callJs(WebView webView, String name, String... param) {
        if (webView == null || TextUtils.isEmpty(name)) {
            return;
        }
        StringBuilder builder;
        if (param == null || param.length <= 0) {
            builder = new StringBuilder();
        } else {
            builder = new StringBuilder("'" + param[0] + "'");
            for (int i = 1; i < param.length; i++) {
                builder.append(",'").append(param[i]).append("'");
            }
        }
        String script = "javascript:" + name + "(" + builder + ")";
        dispatchJs(webView, script);
    }

    private static void dispatchJs(final WebView webView, final String script) {
        try {
            if (webView == null || TextUtils.isEmpty(script)) {
                return;
            }
            // The WebView is driven only from the main thread, and bridge callbacks arrive on
            // another thread, so calls made off the main thread are posted to it.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                ThreadHelper.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        evaluateJs(webView, script);
                    }
                });
            } else {
                evaluateJs(webView, script);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void evaluateJs(WebView webView, String script) {
        // From KitKat on, the script runs through evaluateJavascript and its result is ignored.
        // Older versions load it as a javascript: URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(script, new ValueCallback() {
                @Override
                public void onReceiveValue(Object value) {
                    handleResult((String) value);
                }

                public void handleResult(String result) {

                }
            });
            Logger.d("evaluateJavascript:" + script);
        } else {
            webView.loadUrl(script);
            Logger.d("evaluateJavascript:loadUrl:" + script);
        }
    }
}
