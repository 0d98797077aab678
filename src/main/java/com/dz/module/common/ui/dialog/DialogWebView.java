/*
 * Dialog that loads a URL into a WebViewComponent and stays hidden until loading progress reaches
 * 60. showUrl stores the url and page, then calls showDialog on the main thread; onCreateView then
 * runs bindViews, which starts the load and attaches the load listener. onStart sizes the window
 * to the screen height minus the status bar and hides the dialog unless loaded is set, while
 * onProgress sets loaded and shows the dialog. A load error dismisses the dialog and shows a toast
 * when the network is down.
 */
package com.dz.module.common.ui.dialog;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.dz.module.base.utils.DeviceUtils;
import com.dz.module.base.utils.Logger;
import com.dz.module.base.utils.ToastUtils;
import com.dz.module.common.ResourceIds;
import com.dz.module.common.binding.WebComponentBindingBase;
import com.dz.module.common.base.UiPage;
import com.dz.module.common.helper.ActivityTracker;
import com.dz.module.common.helper.ThreadHelper;
import com.dz.module.common.ui.component.web.WebViewComponent;

public class DialogWebView extends AlertDialogFragment<WebComponentBindingBase> {
    private String url;
    /**
     * Kept across onStart calls, so a restart after the page has appeared does not hide the dialog
     * again.
     */
    private boolean loaded;



    @Override
    protected void prepareData() {

    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wmlp = window.getAttributes();
        // For example, a screen height of 1920 and a status bar of 72 give a window height of
        // 1848.
        int height = DeviceUtils.getInstance().getScreenHeight() - DeviceUtils.getInstance().getStatusBarHeight();
        wmlp .width = ViewGroup.LayoutParams.MATCH_PARENT;
        wmlp.height = height;
        window.setAttributes(wmlp);
        // Hidden on start until enough has loaded; onProgress shows it once that happens.
        if (!loaded) {
            getDialog().hide();
        }
    }

    @Override
    protected void createLayout() {
        inflateBinding(ResourceIds.LayoutResources.common_dialog_webview);
    }

    @Override
    protected void bindViews() {
        ViewGroup.LayoutParams params = binding.webView.getWebView().getLayoutParams();
        params.height=ViewGroup.LayoutParams.MATCH_PARENT;
        binding.webView.getWebView().setLayoutParams(params);
        // A zero color plus alpha 0 on the background drawable make the WebView transparent, so
        // only the page content is drawn over the host.
        binding.webView.getWebView().setBackgroundColor(0);
        Drawable background = binding.webView.getWebView().getBackground();
        background.setAlpha(0);
        binding.webView.setShowProgressBar(false);
        // url must already be set, normally by showUrl, because the load starts as soon as the
        // view is built.
        binding.webView.loadUrl(url, false);
        binding.webView.getWebManager().setDialogWebView(DialogWebView.this);
        binding.webView.setOnWebViewLoadListener(new WebViewComponent.OnWebViewLoadListener() {
            @Override
            public void onPageStart() {

            }

            @Override
            public void onPageFinish() {

            }

            @Override
            public void onLoadError(WebView view, int errorCode, String description, String failingUrl) {
                // The dialog is dismissed first, and the toast appears only when ActivityTracker
                // reports no network.
                dismiss();
                if(!ActivityTracker.getInstance().isNetworkConnected()){
                    ToastUtils.show("网络不可用，请检查网络设置");
                }
            }

            @Override
            public void onProgress(WebView view, int progress) {
                Logger.debug("onProgressChanged:" + progress);
                // The check runs only while the decor view is not visible, so once the dialog is
                // shown, later progress callbacks do nothing.
                if (getDialog() != null && getDialog().getWindow().getDecorView().getVisibility() != View.VISIBLE) {
                    if (progress >= 60) {
                        //超过60%就显示出来
                        loaded = true;
                        // show is posted through ThreadHelper and checks getDialog again, because
                        // the fragment may have lost its dialog by the time the runnable runs.
                        ThreadHelper.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getDialog() != null) {
                                    getDialog().show();
                                }
                            }
                        });

                    }
                }
            }

            @Override
            public void onTitleReceived(WebView view, String title) {

            }

            @Override
            public boolean shouldOverrideUrl(WebView view, String url) {
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Sets page directly as well, so the back key and dismissDialog are active even before
     * showDialog sets it again.
     */
    public void showUrl(UiPage page, String url) {
        this.url=url;
        this.page=page;
        ThreadHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                showDialog(DialogWebView.this.page);
            }
        });

    }
}
