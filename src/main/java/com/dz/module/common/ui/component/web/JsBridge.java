/*
 * Exposes this object to page scripts under the JavaScript name "cps", letting pages push user
 * info, open app routes, ask for login, show toasts, start purchases, add books to the shelf and
 * close the page or its dialog. The constructor binds it to the component's WebView, and release
 * unbinds it. Arguments arrive as JSON strings, and parse errors are caught rather than thrown
 * back to the page. Replies reach the page through JsCaller, which calls a page function by name.
 */
package com.dz.module.common.ui.component.web;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.dz.module.base.utils.Logger;
import com.dz.module.base.utils.ToastUtils;
import com.dz.module.common.base.BaseActivity;
import com.dz.module.common.data.local.db.bean.Book;
import com.dz.module.common.data.model.bean.BookResponse;
import com.dz.module.common.data.model.bean.UserInfo;
import com.dz.module.common.data.network.CommonParamsUtils;
import com.dz.module.common.helper.Navigator;
import com.dz.module.common.helper.ThreadHelper;
import com.dz.module.common.listener.BookshelfManager;
import com.dz.module.common.listener.LoginListener;
import com.dz.module.common.manager.UserStateHolder;
import com.dz.module.common.ui.dialog.DialogWebView;
import com.dz.module.common.ui.page.WebViewActivity;
import com.google.gson.Gson;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import org.json.JSONObject;

public class JsBridge {
    /**
     * Host activity. finish and goBack close it only when it is a WebViewActivity, and
     * checkToLogin hands it to the login prompt.
     */
    private BaseActivity activity;
    private WebViewComponent component;
    private WebView webView;
    private Gson gson = new Gson();
    /**
     * Set through setDialogWebView. While it is null, dismissDialogWebView and bindGetGift close
     * nothing.
     */
    private DialogWebView dialogWebView;

    public JsBridge(BaseActivity activity, WebViewComponent component) {
        this.activity = activity;
        this.component = component;
        webView = component.getWebView();
        // Drops any object already bound under "cps" before binding this one.
        webView.removeJavascriptInterface("cps");
        webView.addJavascriptInterface(this, "cps");
    }

    /**
     * WebViewComponent calls this on detach, just before destroying the WebView, so pages can no
     * longer reach this object.
     */
    public void release() {
        webView.removeJavascriptInterface("cps");
    }

    /**
     * Runs the page function named by callback with one empty-string argument, so "onDone" becomes
     * onDone(''). A null or empty name sends nothing.
     */
    private void notifyWeb(String callback) {
        if (!TextUtils.isEmpty(callback)) {
            JsCaller.callJs(webView, callback, "");
        }
    }

    /**
     * Expects JSON whose "userinfo" field is itself a JSON string of UserInfo. A missing or empty
     * field leaves user state unchanged, and bad JSON is only printed.
     */
    @JavascriptInterface
    public void synchronizeTodaySigned(String arg) {
        try {
            String userinfo = new JSONObject(arg).optString("userinfo");
            if (!TextUtils.isEmpty(userinfo)) {
                // Bridge methods are called on a WebView background thread, so the Gson parse and
                // the state update are moved to the main thread.
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        UserInfo userInfo = gson.fromJson(userinfo, UserInfo.class);
                        UserStateHolder.getInstance().userInfo.setValue(userInfo);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads "uri" and hands it to Navigator.openUri. optString turns a missing key into an empty
     * string rather than failing.
     */
    @JavascriptInterface
    public void toAppPage(String arg) {
        Logger.d("js toAppPage:param=" + arg);
        try {
            JSONObject jsonObject = new JSONObject(arg);
            String uri = jsonObject.optString("uri");
            Navigator.openUri(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * arg is only logged. When login succeeds, the page first gets h5JsLogin(common, sign), built
     * from the common headers. Its callback then runs 500 ms later, so the page has the new
     * credentials before it is told that login finished.
     */
    @JavascriptInterface
    public void checkToLogin(String arg, final String callback) {
        Logger.d("js toAppPage:param=" + arg);
        try {
            LoginListener listener = new LoginListener() {
                @Override
                public void onLoginSuccess() {
                    Logger.d("checkToLogin success");
                    HashMap<String, String> headers = CommonParamsUtils.buildCommonHeaders();
                    String common = headers.get("common");
                    String sign = headers.get("sign");
                    JsCaller.callJs(webView, "h5JsLogin", common, sign);
                    ThreadHelper.runOnMainThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            notifyWeb(callback);
                        }
                    }, 500L);
                }
            };
            BookshelfManager.requireLogin(activity, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toasts the "msg" field. A missing or empty message shows nothing.
     */
    @JavascriptInterface
    public void showMsg(String arg) {
        try {
            JSONObject jsonObject = new JSONObject(arg);
            String msg = jsonObject.optString("msg");
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.show(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the purchase fields to BookshelfManager along with the current page's name. Missing
     * fields become empty strings, and goodsId comes before payMethod in the call.
     */
    @JavascriptInterface
    public void orderPay(String args) {
        try {
            JSONObject jsonObject = new JSONObject(args);
            String method = jsonObject.optString("payMethod");
            String goodsId = jsonObject.optString("goodsId");
            String activityId = jsonObject.optString("activityId");
            String bookId = jsonObject.optString("bookId");
            String chapterId = jsonObject.optString("chapterId");
            String pageName = component.getUiPage().getPageName();
            BookshelfManager.notifyPurchase(goodsId, method, activityId, bookId, chapterId, pageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void logClick(String category, String action, String label, String value, String nonInteraction) {
    }


    @JavascriptInterface
    public void logEvent(String event, String key, String value) {
    }

    @JavascriptInterface
    public void logPv(String referer, String qq, String wx) {
    }


    /**
     * Scheduled on the main thread. A host that is not a WebViewActivity stays open.
     */
    @JavascriptInterface
    public void finish() {
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                if (activity instanceof WebViewActivity) {
                    activity.finish();
                }
            }
        });
    }

    /**
     * Posted to the main thread because bindGetGift calls this directly from the bridge thread.
     */
    @JavascriptInterface
    public void dismissDialogWebView() {
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                if (dialogWebView != null) {
                    dialogWebView.dismiss();
                }
            }
        });
    }

    /**
     * Steps back in WebView history when possible. Otherwise it closes the host only when the host
     * is a WebViewActivity, and in any other host it does nothing.
     */
    @JavascriptInterface
    public void goBack() {
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    if (activity instanceof WebViewActivity) {
                        activity.finish();
                    }
                }
            }
        });
    }

    /**
     * book_json is a BookResponse whose book is added to the shelf. callback runs only when the
     * observer receives a non-null Book. Errors and parse failures are swallowed, so the page
     * hears nothing in those cases.
     */
    @JavascriptInterface
    public void addShelf(String book_json, final String callback) {
        try {
            BookResponse entity = gson.fromJson(book_json, BookResponse.class);
            BookshelfManager.addToShelf(entity.getBook(), new SingleObserver() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(Object o) {
                    // The observer is raw, so the success value arrives as Object and is cast back
                    // to Book.
                    handleBook((Book) o);
                }

                public void handleBook(Book book) {
                    if (book != null) {
                        notifyWeb(callback);
                    }
                }

                @Override
                public void onError(Throwable e) {

                }
            });
        } catch (Exception e) {

        }
    }


    public void setDialogWebView(DialogWebView dialogWebView) {
        this.dialogWebView = dialogWebView;
    }

    /**
     * args is ignored. BookshelfManager is told to close before the dialog is dismissed.
     */
    @JavascriptInterface
    public void bindGetGift(String args) {
        try {
            BookshelfManager.notifyClose();
            dismissDialogWebView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
