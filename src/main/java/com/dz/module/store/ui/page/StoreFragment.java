/*
 * Hosts the store as a web page, taking its URL from the config LiveData in SpData and driving a
 * loading overlay and an error view around the web view. initData registers the load listener and
 * loads the URL if the config already holds one; otherwise it shows one of two error views,
 * depending on whether the network is connected. The ConfigUrlsBeanObserver registered in initView
 * loads the URL whenever a non-empty one arrives later, clearing both overlays. The loading
 * overlay is just the visibility of containerLayout, which showLoading and hideLoading toggle and
 * which the listener drives from page start, progress, finish and error.
 */
package com.dz.module.store.ui.page;

import android.arch.lifecycle.Observer;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.dz.module.base.event.BaseEvent;
import com.dz.module.base.utils.ToastUtils;
import com.dz.module.bridge.ModuleManager;
import com.dz.module.bridge.notice.NoticeNavigator;
import com.dz.module.common.base.BaseFragment;
import com.dz.module.common.base.TitleBarComponent;
import com.dz.module.common.data.local.sp.SpData;
import com.dz.module.common.data.model.bean.ConfigUrlsBean;
import com.dz.module.common.helper.ActivityTracker;
import com.dz.module.common.ui.component.CommonErrorStatusComponent;
import com.dz.module.common.ui.component.web.WebViewComponent;
import com.dz.module.store.StoreResource;
import com.dz.module.store.databinding.WebPageBinding;

/**
 * @Title : 商城
 * @Description : 商城
 */
public class StoreFragment extends BaseFragment< WebPageBinding > {

    /**
     * showLoading only makes the loading container visible, so every page start shows the loading
     * overlay again.
     */
    private WebViewComponent.OnWebViewLoadListener webViewListener = new WebViewComponent.OnWebViewLoadListener() {
        @Override
        public void onPageStart() {
            showLoading();
        }

        // Loading is always cleared on finish, but the error view is cleared only when the web
        // view reports no load error, so an error view shown by onLoadError is kept.
        @Override
        public void onPageFinish() {
            hideLoading();
            // 有错误的时候不需要关闭错误页面
            if (!contentBinding.webView.hasLoadError()) {
                hideErrorView();
            }
        }

        @Override
        public void onProgress(WebView view, int newProgress) {
            // Progress events are ignored once the overlay is GONE; otherwise it is dropped as
            // soon as progress reaches 60, e.g. 59 keeps it visible and 60 hides it.
            if (contentBinding.containerLayout.getVisibility() == View.GONE) {
                return;
            }
            if (newProgress >= 60) {
                hideLoading();
            }
        }

        @Override
        public void onTitleReceived(WebView view, String title) {
        }

        @Override
        public void onLoadError(WebView webView, final int errorCode, String description, String failingUrl) {
            // On a load error the overlay is hidden, a toast is shown and the error view offers a
            // retry that shows the overlay again and reloads the current page.
            hideLoading();
            ToastUtils.show("\u7f51\u7edc\u4e0d\u53ef\u7528,\u8bf7\u68c0\u6d4b\u7f51\u7edc\u8bbe\u7f6e");
            showErrorView("3", new CommonErrorStatusComponent.OnStatusClickListener() {
                @Override
                public void onStatusClick(CommonErrorStatusComponent component, View view) {
                    showLoading();
                    contentBinding.webView.reloadPage();
                }
            });
        }

        @Override
        public boolean shouldOverrideUrl(WebView webView, String url) {
            // Returning false means this listener intercepts no URL.
            return false;
        }
    };

    @Override
    protected void initBinding() {
        inflateLayout(StoreResource.LayoutRes.store_fragment);
    }


    @Override
    protected void initTitleBar(TitleBarComponent titleBar) {
        titleBar.hideTitleBar();
    }

    @Override
    protected void initView() {
        // With the fragment as lifecycle owner, the observer is tied to the fragment's lifecycle
        // and reacts to every later config value.
        SpData.getInstance().configUrlsBean.observe(this, new ConfigUrlsBeanObserver());
    }


    @Override
    protected void initData() {
        contentBinding.webView.setOnWebViewLoadListener(webViewListener);

        // 关闭webview 加载 开始 和结束动画
        contentBinding.webView.setShowProgressBar(false);

        // The URL is checked on the current config value; when it is non-null and non-empty it is
        // loaded with refresh enabled and no error view is shown.
        if (SpData.getInstance().configUrlsBean.getValue() != null && !TextUtils.isEmpty(SpData.getInstance().configUrlsBean.getValue().getUrlBookStore())) {
            contentBinding.webView.setCanRefresh(true);
            contentBinding.webView.loadUrl(SpData.getInstance().configUrlsBean.getValue().getUrlBookStore(), false);
        } else if (!ActivityTracker.getInstance().isNetworkConnected()) {
            hideLoading();
            ToastUtils.show("\u7f51\u7edc\u4e0d\u53ef\u7528,\u8bf7\u68c0\u6d4b\u7f51\u7edc\u8bbe\u7f6e");
            showErrorView("3", new CommonErrorStatusComponent.OnStatusClickListener() {

                @Override
                public void onStatusClick(CommonErrorStatusComponent component, View view) {
                    showLoading();
                    if (SpData.getInstance().configUrlsBean.getValue() != null && !TextUtils.isEmpty(SpData.getInstance().configUrlsBean.getValue().getUrlBookStore())) {
                        contentBinding.webView.reloadPage();
                    } else {
                        ModuleManager.getService(NoticeNavigator.class).clearNotice();
                    }

                }
            });

        } else {
            // No URL although the network is connected: a generic error view with icon argument 0,
            // whose retry follows the same two-way check as the disconnected case.
            hideLoading();
            showErrorView("0", 0, "\u51fa\u9519\u4e86", "\u518d\u6b21\u5c1d\u8bd5", new CommonErrorStatusComponent.OnStatusClickListener() {

                @Override
                public void onStatusClick(CommonErrorStatusComponent component, View view) {
                    showLoading();
                    if (SpData.getInstance().configUrlsBean.getValue() != null && !TextUtils.isEmpty(SpData.getInstance().configUrlsBean.getValue().getUrlBookStore())) {
                        contentBinding.webView.reloadPage();
                    } else {
                        ModuleManager.getService(NoticeNavigator.class).clearNotice();
                    }

                }
            });
        }

    }

    @Override
    public void onMessage(BaseEvent event) {
    }

    private class ConfigUrlsBeanObserver implements Observer< ConfigUrlsBean > {
        @Override
        public void onChanged(ConfigUrlsBean result) {
            handleConfigUrls(result);
        }

        /**
         * A null bean or an empty store URL changes nothing, leaving whatever overlay or error
         * view is currently shown; a valid one removes both overlays and loads the page with
         * refresh enabled.
         */
        public void handleConfigUrls(ConfigUrlsBean configUrlsBean) {
            if (configUrlsBean != null && !TextUtils.isEmpty(configUrlsBean.getUrlBookStore())) {
                hideLoading();
                hideErrorView();
                contentBinding.webView.setCanRefresh(true);
                contentBinding.webView.loadUrl(SpData.getInstance().configUrlsBean.getValue().getUrlBookStore(), false);
            }
        }
    }

    /**
     * Only the container's visibility changes, so calls can repeat freely and onProgress reads
     * GONE as "already hidden".
     */
    @Override
    public void showLoading() {
        contentBinding.containerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        contentBinding.containerLayout.setVisibility(View.GONE);
    }
}
