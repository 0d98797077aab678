/*
 * Wraps a WebView, a progress bar and a pull-to-refresh layout taken from component_webview.
 * initView configures the WebView, installs a JsBridge and attaches the component's own page
 * client, chrome client and download handler. loadUrl, refresh and most link clicks all go through
 * jumpToScheme, which decides whether a URL loads here with the common headers, loads as a file,
 * or is handed to Navigator. Page events update loadError, the progress bar and the refresh
 * spinner, and are forwarded to an optional OnWebViewLoadListener. Incoming events of type "8"
 * push login headers into the page.
 */
package com.dz.module.common.ui.component.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.Interpolator;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Scroller;

import com.dz.module.base.app.BaseApp;
import com.dz.module.base.event.BaseEvent;
import com.dz.module.base.utils.ActivityStack;
import com.dz.module.base.utils.Logger;
import com.dz.module.common.R;
import com.dz.module.common.binding.WebViewBinding;
import com.dz.module.common.base.component.UiComponent;
import com.dz.module.common.data.network.CommonParamsUtils;
import com.dz.module.common.helper.Navigator;
import com.dz.module.common.router.SchemeRouterActivity;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.HashMap;

public class WebViewComponent extends UiComponent<WebViewBinding, Object> {
    /**
     * Last URL given to loadUrl. reloadPage reuses it after a load error.
     */
    private String currentUrl;
    /**
     * Starts true. While it is false, onTouchEvent claims the whole gesture, then sets it back to
     * true when the finger lifts or the gesture is cancelled.
     */
    private boolean interceptTouch = true;
    private WebView webView;
    private ProgressBar progressBar;
    private boolean showTitle = true;
    private boolean progressBarVisible = true;
    private JsBridge webManager;
    private OnWebViewLoadListener loadListener;

    private Handler handler = new Handler();
    /**
     * Set by onReceivedError and cleared by onPageStarted, so it reflects only the latest load.
     */
    private boolean loadError = false;

    private RefreshLayout.OnRefreshListener refreshListener;

    private Scroller scroller;

    /**
     * Quintic ease-out, f(t) = (t - 1)^5 + 1, which is fast at first and eases into the end. For
     * example, f(0) = 0, f(0.5) = 0.96875 and f(1) = 1.
     */
    private static final Interpolator scrollInterpolator = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1;
        }
    };

    public WebViewComponent(Context context) {
        super(context);
    }

    public WebViewComponent(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public WebViewComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void loadView() {
        // initView reads webView, progressBar and swipeRefresh from bodyUiBinding, so this layout
        // must provide them.
        setUiContentView(R.layout.component_webview);
    }

    @Override
    protected void initView() {
        scroller = new Scroller(getContext(), scrollInterpolator);
        fixAccessibilityState();
        setOverScrollMode(WebView.OVER_SCROLL_NEVER);

        webView = bodyUiBinding.webView;
        progressBar = bodyUiBinding.progressBar;
        progressBar.setVisibility(progressBarVisible ? VISIBLE : GONE);

        // Must follow the webView assignment above, since JsBridge reads the WebView through
        // getWebView and binds itself to it.
        webManager = new JsBridge(getBaseActivity(), this);
        // Pull-to-refresh goes through reloadPage. The spinner is stopped later by onPageFinished
        // or onReceivedError.
        refreshListener = new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadPage();
            }
        };
        bodyUiBinding.swipeRefresh.setRefreshListener(refreshListener);
        WebSettings settings = webView.getSettings();
        // Without settings, none of the clients below are attached either.
        if (settings == null) {
            return;
        }
        //允许https页面加载http内容
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(false);
        // A value of 100 keeps page text at its own size whatever the system font scale.
        settings.setTextZoom(100);
        // 10 * 1024 * 1024 = 10485760 bytes, kept in the app-private appcache directory.
        settings.setAppCacheMaxSize(10 * 1024 * 1024);
        settings.setAppCacheEnabled(true);
        String appCachePath = getContext().getDir("appcache", 0).getPath();
        settings.setAppCachePath(appCachePath);
        settings.setAllowFileAccess(true);
        settings.setSavePassword(false);
        settings.setLoadsImagesAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(true);
        }
        // These clients drive loadError, the progress bar, the refresh spinner and the listener
        // callbacks.
        webView.setWebViewClient(new WebPageClient());
        webView.setWebChromeClient(new ChromeClient());
        webView.setDownloadListener(new DownloadHandler());
    }

    /**
     * Goes through jumpToScheme rather than WebView.reload, so the common headers are sent again
     * and scheme routing still applies. After an error, the stored currentUrl is used.
     */
    public void reloadPage() {
        Logger.d("onRefresh");
        if (loadError) {
            jumpToScheme(currentUrl);
        } else {
            String url = bodyUiBinding.webView.getUrl();
            jumpToScheme(TextUtils.isEmpty(currentUrl) ? currentUrl : url);
        }
    }

    public boolean hasLoadError() {
        return loadError;
    }

    public void setCanRefresh(boolean can) {
        bodyUiBinding.swipeRefresh.setCanRefresh(can);
    }

    public WebView getWebView() {
        return webView;
    }

    public JsBridge getWebManager() {
        return webManager;
    }

    /**
     * Stores the URL as currentUrl before routing it. This is the value reloadPage falls back to
     * after an error.
     */
    public void loadUrl(String url, boolean showTitle) {
        this.showTitle = showTitle;
        setUrlAndLoad(url);
    }

    private void setUrlAndLoad(String url) {
        currentUrl = url;
        jumpToScheme(url);
    }

    @Override
    protected boolean needReceiveMessage() {
        return true;
    }

    /**
     * Type "8" pushes login headers to the page. Type "11" passes its non-null data as text to
     * handleMessageText. Any other type is ignored.
     */
    @Override
    protected void receiveMessage(BaseEvent baseEvent) {
        String eventCode = baseEvent.type;
        switch (eventCode) {
            case "8":
                syncLoginState();
                break;
            case "11":
                if (baseEvent.data != null) {
                    handleMessageText(baseEvent.data.toString());
                }
                break;
            default:
                break;
        }
    }

    private void handleMessageText(String data) {
    }

    /**
     * Sends the page the same h5JsLogin(common, sign) call that JsBridge makes after an in-page
     * login, so the page receives the current credentials whenever event "8" arrives.
     */
    private void syncLoginState() {
        Logger.d("onLoginSuccess");
        HashMap<String, String> headers = CommonParamsUtils.buildCommonHeaders();
        String common = headers.get("common");
        String sign = headers.get("sign");
        JsCaller.callJs(webView, "h5JsLogin", common, sign);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    public boolean canGoBack() {
        return bodyUiBinding.webView.canGoBack();
    }

    public void goBack() {
        bodyUiBinding.webView.goBack();
    }

    /**
     * Needs initView to have run, since it touches progressBar. ChromeClient rechecks the flag on
     * every progress update.
     */
    public void setShowProgressBar(boolean isShow) {
        progressBarVisible = isShow;
        progressBar.setVisibility(progressBarVisible ? View.VISIBLE : View.GONE);
    }

    public class ChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Logger.d("onJsAlert......");
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            try {
                // Empty titles are not passed on.
                if (!TextUtils.isEmpty(title) && loadListener != null) {
                    loadListener.onTitleReceived(view, title);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Re-shows the bar that onPageFinished hid, so each new load displays it again unless
            // progress display is turned off.
            if (progressBarVisible) {
                if (progressBar.getVisibility() == GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            } else {
                progressBar.setVisibility(View.GONE);
            }
            if (loadListener != null) {
                loadListener.onProgress(view, newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }


    /**
     * Downloads never run in the WebView. The URL is handed to an external viewer through
     * openInBrowser.
     */
    private class DownloadHandler implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            openInBrowser(url);
        }
    }

    public class WebPageClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // Turns automatic image loading back on if it was switched off during the load.
            if (!webView.getSettings().getLoadsImagesAutomatically()) {
                webView.getSettings().setLoadsImagesAutomatically(true);
            }
            progressBar.setVisibility(View.GONE);
            Logger.d("onPageFinished=" + url);
            if (loadListener != null) {
                loadListener.onPageFinish();
            }
            // Ends the spinner when the finished load came from pull-to-refresh.
            if (bodyUiBinding.swipeRefresh.isRefreshing()) {
                bodyUiBinding.swipeRefresh.setRefreshing(false);
            }

            // Tells the page it has loaded by calling its onPageFinished('').
            JsCaller.callJs(view, "onPageFinished", "");
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            loadError = false;
            if (loadListener != null) {
                loadListener.onPageStart();
            }
            // Orientation comes from the query string. ?orientation=landscape gives landscape, and
            // a URL with no query gives portrait. A query without the key passes null, which
            // setOrientation also treats as portrait.
            if (!TextUtils.isEmpty(url)) {
                String query = Uri.parse(url).getQuery();
                HashMap<String, String> map = parseQuery(query);
                if (map != null) {
                    String orientation = map.get("orientation");
                    setOrientation(orientation);
                } else {
                    setOrientation("portrait");
                }
            }
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Always returns true, so the WebView never follows a link on its own. First the listener
         * may claim the URL. Next, a file link from a non-file page is dropped, and an http(s)
         * link to a host other than the current page's is routed or loaded without the common
         * headers. Everything else goes through jumpToScheme. For example, on a page from host A,
         * a link to host B loads directly, while another link on host A is loaded with the common
         * headers.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.d("shouldOverrideUrlLoading=" + url);
            if (loadListener != null && loadListener.shouldOverrideUrl(view, url)) {
                return true;
            }
            Uri target = Uri.parse(url);
            String current = view.getUrl();
            Uri currentUri = current == null ? null : Uri.parse(current);
            String currentScheme = currentUri == null ? null : currentUri.getScheme();
            if (TextUtils.equals("file", target.getScheme()) && !TextUtils.equals("file", currentScheme)) {
                return true;
            }
            if ((TextUtils.equals("http", target.getScheme()) || TextUtils.equals("https", target.getScheme()))
                    && currentUri != null && target.getHost() != null
                    && !target.getHost().equalsIgnoreCase(currentUri.getHost())) {
                if (!handleCustomScheme(url)) {
                    view.loadUrl(url);
                }
                return true;
            }
            jumpToScheme(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // reloadPage checks this to decide whether to reuse currentUrl.
            loadError = true;
            Logger.d("receivedError: errorCode=" + errorCode + ":" + description + "url = " + failingUrl);
            if (loadListener != null) {
                loadListener.onLoadError(view, errorCode, description, failingUrl);
            }
            if (bodyUiBinding.swipeRefresh.isRefreshing()) {
                bodyUiBinding.swipeRefresh.setRefreshing(false);
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the request, so the page is not shown.
            handler.cancel();
            super.onReceivedSslError(view, handler, error);
        }

    }

    /**
     * Splits on "&" and splits each pair at its first "=". Pairs with no "=" are dropped, later
     * duplicate keys win, and values stay URL-encoded. For example, "orientation=landscape&a=b=c"
     * gives {orientation=landscape, a=b=c}. A null or empty query gives null.
     */
    public HashMap<String, String> parseQuery(String query) {
        if (TextUtils.isEmpty(query)) {
            return null;
        }
        HashMap<String, String> params = null;
        try {
            params = new HashMap<>();
            String[] queries = query.split("&");
            for (String purchase : queries) {
                int idx = purchase.indexOf("=");
                if (idx != -1) {
                    String key = purchase.substring(0, idx);
                    String value = purchase.substring(idx + 1);
                    params.put(key, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return params;
    }

    /**
     * http and https URLs first try the app-scheme handoff, then load with the common headers.
     * file URLs load with no headers. Any other scheme is parsed by SchemeRouterActivity and
     * loaded here only when its goTo is "webView"; otherwise Navigator opens it. An empty URL does
     * nothing, and exceptions are printed.
     */
    public void jumpToScheme(String url) {
        try {
            Logger.d("doSchemeJump url=" + url);
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                if (TextUtils.equals("http", scheme) || TextUtils.equals("https", scheme)) {
                    boolean appHandled = handleCustomScheme(url);
                    if (appHandled) {
                        return;
                    }
                    webView.loadUrl(url, getCommonHeader());
                    return;
                }
                if (TextUtils.equals("file", scheme)) {
                    webView.loadUrl(url);
                    return;
                }
                SchemeRouterActivity.UriInfo uriInfo = SchemeRouterActivity.parseUri(uri);
                if ("webView".equals(uriInfo.getGoTo())) {
                    webView.loadUrl(uriInfo.uri, getCommonHeader());
                } else {
                    Navigator.openUri(url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the whole URL as UTF-8 and looks for the app's fixed scheme prefix anywhere in it,
     * so a link carrying that prefix percent-encoded inside a query still matches. The decoded
     * text from the prefix to the end is opened by Navigator, and true is returned.
     */
    private boolean handleCustomScheme(String url) {
        try {
            //这个参数可能是乱码，所以解码一下
            String decode = URLDecoder.decode(url, "UTF-8");
            int index = decode.indexOf("dz://com.norronex.sun");
            Logger.d("doSchemeJump index=" + index);
            if (index >= 0 && index < url.length()) {
                String substring = decode.substring(index, decode.length());
                Logger.d("doSchemeJump substring=" + substring);
                Navigator.openUri(substring);
                return true;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Acts on ActivityStack's top activity, which need not be this component's host. "sensor" also
     * makes the window translucent. Any other value, including null, gives portrait.
     */
    private void setOrientation(String orientation) {
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if ("sensor".equals(orientation)) {
            activity.getWindow().setFormat(PixelFormat.TRANSLUCENT);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else if ("landscape".equals(orientation)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Started from BaseApp's instance rather than an activity, so FLAG_ACTIVITY_NEW_TASK is set. A
     * missing handler is caught and printed.
     */
    private void openInBrowser(String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            BaseApp.getInstance().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnWebViewLoadListener(OnWebViewLoadListener listener) {
        this.loadListener = listener;
    }

    /**
     * Called from the page and chrome clients. Returning true from shouldOverrideUrl stops all
     * further handling of that URL.
     */
    public interface OnWebViewLoadListener {
        boolean shouldOverrideUrl(WebView view, String url);

        void onLoadError(WebView view, int errorCode, String description, String failingUrl);

        void onProgress(WebView view, int newProgress);

        void onTitleReceived(WebView view, String title);

        void onPageStart();

        void onPageFinish();


    }


    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * The bridge is unbound before the WebView is destroyed. Nothing recreates either one, so the
     * component cannot be reused after detach.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        webManager.release();
        webView.destroy();
    }

    /**
     * While interceptTouch is false, DOWN and MOVE are consumed and parents are asked not to
     * intercept. UP or CANCEL lifts that request and restores interceptTouch, so the override
     * lasts one gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!interceptTouch) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_DOWN) {
                requestDisallowInterceptTouchEvent(true);
                return true;
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                requestDisallowInterceptTouchEvent(false);
                interceptTouch = true;
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        // Steps the scroller animation. postInvalidate schedules the next frame until
        // computeScrollOffset reports that the animation is done.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    /**
     * Resets the accessibility manager state via reflection.
     * Only applies to API level 17 (Android 4.2)
     */
    private void fixAccessibilityState() {
        if (Build.VERSION.SDK_INT == 17) {
            final Context context = getContext();
            if (context != null) {
                try {
                    final AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);

                    // With accessibility off, there is nothing to reset.
                    if (!accessibilityManager.isEnabled()) {
                        return;
                    }
                    // Looks up the hidden setState(int) method. Any failure here or in the call is
                    // swallowed by the catches below, leaving the state as it was.
                    Method setState = accessibilityManager.getClass()
                            .getDeclaredMethod("setState", new Class[]{int.class});

                    setState.setAccessible(true);
                    setState.invoke(accessibilityManager, 0);
                } catch (final RuntimeException e) {
                } catch (final Exception e) {
                }
            }
        }
    }

    /**
     * Built fresh on each call. The same map supplies common and sign for h5JsLogin.
     */
    private HashMap<String, String> getCommonHeader() {
        return CommonParamsUtils.buildCommonHeaders();
    }
}
