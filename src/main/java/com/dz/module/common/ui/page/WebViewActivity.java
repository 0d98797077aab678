/*
 * Shows one web page in a full-height web view component, opened either through openUrl's extras
 * or through a data Uri on the launching Intent. initEventBus copies the Intent into the url,
 * title, titleBarHidden and addParam fields, which initTitleBar and initData then read to
 * configure the title bar and start the load. The anonymous load listener drives the loading,
 * error and title state while the page loads. Back presses walk the web view's own history first
 * and then offer a close action that leaves in one tap.
 */
package com.dz.module.common.ui.page;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dz.module.base.event.BaseEvent;
import com.dz.module.base.utils.Logger;
import com.dz.module.base.utils.ToastUtils;
import com.dz.module.common.ResourceIds;
import com.dz.module.common.base.BaseActivity;
import com.dz.module.common.base.TitleBarComponent;
import com.dz.module.common.binding.WebViewBindingBase;
import com.dz.module.common.helper.Navigator;
import com.dz.module.common.ui.component.CommonErrorStatusComponent;
import com.dz.module.common.ui.component.web.WebViewComponent;

import java.util.ArrayList;

/**
 * 类名：{@link WebViewActivity}
 *
 */
public class WebViewActivity extends BaseActivity<WebViewBindingBase> {
    /**
     * Stays empty when the Intent carries no address; initEventBus then finishes the activity and
     * getPageName falls back to the superclass name.
     */
    private String url = "";

    /**
     * Default title, reapplied when the title extra is missing or empty so that initTitleBar can
     * safely call length() on it.
     */
    private String title = "详情";
    private boolean titleBarHidden = false;
    private boolean addParam = true;

    private ArrayList<String> urlHistory = new ArrayList<>();

    /**
     * Packs the arguments under the same extra keys that initEventBus reads back; addParam is
     * later passed straight to WebViewComponent.loadUrl.
     */
    public static void openUrl(String url, String title, boolean titleBarHidden, boolean addParam) {
        Logger.debug("setUrl url:" + url);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putBoolean("is_hidden_titlebar", titleBarHidden);
        bundle.putBoolean("is_add_param", addParam);

        Navigator.jumpTo(WebViewActivity.class, bundle);
    }

    @Override
    protected void initContentView() {
        inflateContentLayout(ResourceIds.LayoutResources.activity_webview);
    }

    @Override
    protected void initEventBus() {
        try {
            Intent in = getIntent();
            if (in != null) {
                Uri uri = in.getData();
                // A data Uri takes precedence, and the url extra is consulted only when the Uri is
                // absent or yields an empty string.
                if (uri != null) {
                    url = uri.toString();
                }
                url = (TextUtils.isEmpty(url)) ? in.getStringExtra("url") : url;
                Logger.debug("getUrl url:" + url);
                // getStringExtra returns null when the extra is missing; the empty check below
                // restores the default in that case.
                title = in.getStringExtra("title");
                titleBarHidden = in.getBooleanExtra("is_hidden_titlebar", false);
                addParam = in.getBooleanExtra("is_add_param", true);
            }

            // With no address there is nothing to load, so the activity closes instead of showing
            // a blank page.
            if (TextUtils.isEmpty(url)) {
                finish();
                return;
            }

            if (TextUtils.isEmpty(title)) {
                title = "详情";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initTitleBar(TitleBarComponent titleBar) {
        titleBar.setUpOnContentView();
        // Hiding only affects visibility; the title is still set, so it reappears correctly if the
        // bar is shown later.
        if (titleBarHidden) {
            titleBar.hideTitleBar();
        }
        if (title.length() <= 10) {
            titleBar.setTitle(title);
        } else {
            titleBar.setTitle(title);
        }
    }

    @Override
    protected void initData() {
        Logger.debug("renderView url:" + url);
        // Forces the inner WebView to fill its parent's height; the listener is attached before
        // loadUrl so the first load's callbacks reach it.
        final ViewGroup.LayoutParams layoutParams = contentBinding.webView.getWebView().getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        contentBinding.webView.getWebView().setLayoutParams(layoutParams);
        contentBinding.webView.setOnWebViewLoadListener(webViewListener);
        contentBinding.webView.loadUrl(url, addParam);
        contentBinding.webView.setCanRefresh(true);
    }

    @Override
    public void onMessage(BaseEvent event) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏状态
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏状态
        }
    }

    @Override
    public void onBackPressed() {
        // When the page has history, back navigates inside it instead of leaving, and the title
        // bar's left text becomes a close button that finishes the activity at once, skipping the
        // remaining history. Each press replaces the previous click listener with an identical
        // one.
        if (contentBinding.webView.canGoBack()) {
            contentBinding.webView.goBack();
            titleBar.titleBinding.leftText.setVisibility(View.VISIBLE);
            titleBar.titleBinding.leftText.setText("关闭");
            titleBar.titleBinding.leftText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reloads the current page through the component rather than the raw WebView.
     */
    public void onPermissionDenied() {
        contentBinding.webView.reloadPage();
    }

    @Override
    public String getPageName() {
        // The loaded address serves as the page name, so each URL is reported separately; an empty
        // url falls back to the base name.
        if (TextUtils.isEmpty(url)) {
            return super.getPageName();
        } else {
            return url;
        }
    }

    private WebViewComponent.OnWebViewLoadListener webViewListener = new WebViewComponent.OnWebViewLoadListener() {
        @Override
        public void onPageStart() {
        }

        @Override
        public void onPageFinish() {
            hideLoading();
        }

        @Override
        public boolean shouldOverrideUrl(WebView view, String url) {
            // Returning false lets the WebView load every navigated link itself instead of handing
            // it elsewhere.
            return false;
        }

        @Override
        public void onLoadError(WebView view, int errorCode, String description, String failingUrl) {
            // A load failure shows a toast plus an error view whose click re-shows the loading
            // indicator and reloads; that view stays up until onProgress sees a finished,
            // error-free load.
            ToastUtils.show("网络不可用,请检测网络设置");
            showErrorView("3",
                new CommonErrorStatusComponent.OnStatusClickListener() {
                    @Override
                    public void onStatusClick(CommonErrorStatusComponent component, View v) {
                        showLoading();
                        contentBinding.webView.reloadPage();
                    }
                });
        }

        @Override
        public void onProgress(WebView view, int newProgress) {
            Logger.debug("onPressChanged:" + newProgress);
            // Only at 100 percent, and only when hasLoadError reports no error, is the error view
            // hidden, so a retry that fails again keeps it visible.
            if (newProgress == 100) {
                if (!contentBinding.webView.hasLoadError()) {
                    hideErrorView();
                }
            }
        }

        @Override
        public void onTitleReceived(WebView view, String title) {
            // The page's own title replaces the Intent title once received; an empty one is
            // ignored, so the bar keeps its previous text.
            if (titleBar != null && !TextUtils.isEmpty(title))
                titleBar.setTitle(title);
        }
    };
}
