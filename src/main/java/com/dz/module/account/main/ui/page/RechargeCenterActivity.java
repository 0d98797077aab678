/*
 * Runs one payment for a goods item: it reads the purchase parameters passed in by launch, creates
 * an order on the server, and sends the returned redirect either into a hidden in-page web view or
 * out to another app through a view intent. After the user returns from an external app, or
 * presses back once an order exists, it polls the order status, retrying 200 ms after each pending
 * answer while inside a 3000 ms window. It then ends with a success or failure dialog, or a toast
 * and close. Shared fields hold the order id, whether a query is running, whether payment
 * finished, and the last resume and pause times; together they decide whether back closes the page
 * and whether polling stops.
 */
package com.dz.module.account.main.ui.page;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.dz.module.account.AccountResources;
import com.dz.module.account.bean.CheckOrderResult;
import com.dz.module.account.bean.OrderResult;
import com.dz.module.account.request.CheckOrderRequest;
import com.dz.module.account.request.OrderRequest;
import com.dz.module.base.app.BaseApp;
import com.dz.module.base.event.BaseEvent;
import com.dz.module.base.utils.Logger;
import com.dz.module.base.utils.ToastUtils;
import com.dz.module.common.ResourceIds;
import com.dz.module.common.activity.ActivityPageFinder;
import com.dz.module.common.analytics.EventPoster;
import com.dz.module.common.base.BaseActivity;
import com.dz.module.common.base.ClickListenerBinder;
import com.dz.module.common.base.TitleBarComponent;
import com.dz.module.common.base.UiPage;
import com.dz.module.common.data.BaseObserver;
import com.dz.module.common.data.model.bean.UserInfo;
import com.dz.module.common.data.model.response.HttpResponseModel;
import com.dz.module.common.data.network.AppHttpException;
import com.dz.module.common.helper.DecimalHelper;
import com.dz.module.common.helper.Navigator;
import com.dz.module.common.helper.ClassGroupHelper;
import com.dz.module.common.manager.UserStateHolder;
import com.dz.module.common.router.SchemeRouterActivity;
import com.dz.module.common.ui.component.web.WebViewComponent;
import com.dz.module.common.ui.dialog.AlertDialogFragment;
import com.dz.module.common.ui.dialog.CommonDialogFragment;
import com.dz.module.common.ui.page.WebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 充值中心，通过webview或外部应用拉起支付
 */
public class RechargeCenterActivity extends BaseActivity {
    private static final String KEY_GOODS_ID = "goodsId";
    private static final String KEY_PAY_METHOD = "payMethod";
    private static final String KEY_ACTIVITY_ID = "activityId";
    private static final String KEY_BOOK_ID = "bookId";
    private static final String KEY_CHAPTER_ID = "chapterId";
    private static final String KEY_FROM_TYPE = "fromType";
    private static final String KEY_FROM_UI_TAG = "fromUiTag";
    /**
     * Copies of the launch extras, filled in initEventBus; fromType and fromUiTag only steer which
     * pages the result dialogs close or notify.
     */
    private String goodsId;
    private String payMethod;
    private String activityId;
    private String bookId;
    private String chapterId;
    private String fromType;
    private String fromUiTag;
    /**
     * Set only when order creation returns a non-empty redirect; while it is empty, back closes
     * the page and no status query can start.
     */
    private String orderId;
    private WebViewComponent webViewComponent;
    private int retryCount = 0;
    /**
     * Start of the current polling window, written only in onResume; isQueryTimeout measures
     * against it.
     */
    private long queryStartTime;
    private Handler handler = new Handler();
    /**
     * Kept so a pause can cancel the in-flight status request; each query replaces it.
     */
    private CheckOrderRequest orderQuery;
    /**
     * 支付完成
     */
    private boolean paymentDone = false;
    /**
     * 持续查询时间
     */
    private long timeoutMillis = 3000;
    /**
     * 页面resume时间
     */
    private long resumeTime;
    /**
     * 运行resume次数
     */
    private int resumeCount = 0;
    /**
     * 页面pause时间
     */
    private long pauseTime;
    /**
     * 是否已经拉起
     */
    private boolean launchedExternal;
    /**
     * 正在查询
     */
    private boolean querying = false;

    /**
     * Packs every argument into the bundle under the KEY_ constants, which initEventBus reads
     * back, so both sides must keep the same keys.
     */
    public static void launch(String goodsId, String payMethod, String activityId,
                              String bookId, String chapterId, String fromType,
                              String fromUiTag) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_GOODS_ID, goodsId);
        bundle.putString(KEY_PAY_METHOD, payMethod);
        bundle.putString(KEY_FROM_TYPE, fromType);
        bundle.putString(KEY_ACTIVITY_ID, activityId);
        bundle.putString(KEY_BOOK_ID, bookId);
        bundle.putString(KEY_CHAPTER_ID, chapterId);
        bundle.putString(KEY_FROM_UI_TAG, fromUiTag);
        Navigator.jumpTo(RechargeCenterActivity.class, bundle);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Gives the window a transparent background so that, while the web view stays hidden, only
        // the loading dialog shows over the page below.
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void initEventBus() {
        // Reads all extras and starts order creation right away, so this page needs every launch
        // to go through launch or an equal bundle.
        Bundle extras = getIntent().getExtras();
        goodsId= extras.getString(KEY_GOODS_ID);
        payMethod= extras.getString(KEY_PAY_METHOD);
        activityId= extras.getString(KEY_ACTIVITY_ID);
        bookId= extras.getString(KEY_BOOK_ID);
        chapterId= extras.getString(KEY_CHAPTER_ID);
        fromType= extras.getString(KEY_FROM_TYPE);
        fromUiTag= extras.getString(KEY_FROM_UI_TAG);
        createOrder(goodsId, payMethod, activityId, bookId, chapterId);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initContentView() {
        // The web view is built here but hidden at the end; it is shown only when an external app
        // cannot be started for a non-"6" pay method.
        webViewComponent = new WebViewComponent(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        binding.contentContainer.addView(webViewComponent, layoutParams);
        webViewComponent.getWebView().setLayoutParams(layoutParams);
        webViewComponent.setOnWebViewLoadListener(new WebViewComponent.OnWebViewLoadListener() {
            @Override
            public void onPageStart() {
                showLoadingDialog("");
            }

            @Override
            public void onProgress(WebView view, int newProgress) {
            }

            @Override
            public void onPageFinish() {
                hideLoading();
            }

            @Override
            public void onTitleReceived(WebView view, String title) {
            }

            // Returning true keeps every navigation inside jumpToScheme, so payment links that are
            // not http get the same routing as the first redirect.
            @Override
            public boolean shouldOverrideUrl(WebView view, String url) {
                jumpToScheme(view, url);
                return true;
            }

            // A load failure closes the page and shows the web view's error description as a
            // toast.
            @Override
            public void onLoadError(WebView view, int errorCode, String description, String failingUrl) {
                finish();
                ToastUtils.show(description);
            }
        });
        webViewComponent.setVisibility(View.GONE);
    }

    public void jumpToScheme(WebView webView, String url) {
        try {
            Logger.log("doSchemeJump url=" + url);
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                if (TextUtils.equals("http", scheme) || TextUtils.equals("https", scheme)) {
                    if (url.startsWith("https://wx")) {
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put("Referer", "http://pay.example");
                        webView.loadUrl(url, extraHeaders);
                    } else {
                        webView.loadUrl(url);
                    }
                } else {
                    SchemeRouterActivity.UriInfo uriInfo = SchemeRouterActivity.parseUri(uri);
                    if ("webView".equals(uriInfo.getGoTo())) {
                        webView.loadUrl(uriInfo.uri);
                    } else {
                        openExternalUrl(url);
                    }
                }
            }
        } catch (Exception e) {
            hideLoading();
            ToastUtils.show("拉起支付失败");
            finish();
            e.printStackTrace();
        }
    }

    /**
     * Marks launchedExternal only after the intent starts without throwing, so onResume polls only
     * when another app was really opened.
     */
    private void openExternalUrl(String url) {
        try {
            launchViewIntent(url);
            hideLoading();
            launchedExternal = true;
        } catch (Exception e) {
            hideLoading();
            // Pay method "6" gets an install prompt; for any other method the hidden title bar and
            // web view are shown so the user can go on in-page.
            if (TextUtils.equals("6", payMethod)) {
                ToastUtils.show("请安装微信");
            } else {
                titleBar.showTitleBar();
                webViewComponent.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Starts the view intent from the application context; FLAG_ACTIVITY_NEW_TASK is required when
     * starting an activity from a context that is not an activity.
     */
    private void launchViewIntent(String url) {
        Uri uri = Uri.parse(url);
        Intent i = new Intent();
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setAction(Intent.ACTION_VIEW);
        i.setData(uri);

        BaseApp.getInstance().startActivity(i);
    }

    @Override
    protected void initTitleBar(TitleBarComponent titleBar) {
        // The title bar starts hidden and appears only when openExternalUrl falls back to the web
        // view; its left button goes through the same back logic as the system key.
        titleBar.hideTitleBar();
        titleBar.setLeftTvOneClickListener(new ClickListenerBinder.ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onMessage(BaseEvent baseEvent) {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Back closes the page only when there is no order yet, a query is already running, or payment
     * is done; otherwise it hides the web view and checks the order first, so the user sees the
     * payment result instead of leaving silently.
     */
    @Override
    public void onBackPressed() {
        if (TextUtils.isEmpty(orderId) || querying || paymentDone) {
            super.onBackPressed();
            return;
        }
        titleBar.hideTitleBar();
        webViewComponent.setVisibility(View.GONE);
        queryOrderStatus(orderId);
    }

    /**
     * True while less than timeoutMillis has passed since queryStartTime. Example: start 10000,
     * now 12500, 2500 < 3000 gives true and another poll; at 13100 it gives false. With
     * queryStartTime never set (0), the elapsed time is huge, so it gives false at once.
     */
    private boolean isQueryTimeout() {
        return System.currentTimeMillis() - queryStartTime < timeoutMillis;
    }

    @Override
    public void onResume() {
        // resumeTime is compared with pauseTime to tell whether the page is in the foreground
        // while a query result arrives.
        resumeTime = System.currentTimeMillis();
        resumeCount++;
        // The first resume is the page's own start, so polling begins only on a later resume after
        // an external payment app was opened: count 1 skips, count 2 on return queries.
        if (launchedExternal
                && resumeCount > 1) {
            if (!TextUtils.isEmpty(orderId)) {
                queryStartTime = System.currentTimeMillis();
                queryOrderStatus(orderId);
            }
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // pauseTime is set before the check, so it is normally later than resumeTime and a running
        // query is dropped while the page is in the background.
        pauseTime = System.currentTimeMillis();
        if (querying) {
            cancelQueryIfPausedAfterResume();
        }
        super.onPause();
    }

    /**
     * Failure dialog: the left button closes the page, and for fromType "Recharge" also registers
     * RechargeActivity with ClassGroupHelper; the right button queries again without resetting
     * queryStartTime.
     */
    private void showRechargeFailedDialog() {
        CommonDialogFragment.newInstance()
                .setBackgroundColor(AccountResources.AccountColorResources.color_30_000000)
                .setTitle(getString(AccountResources.AccountStringResources.account_recharge_failed))
                .setMessage(getResources().getString(AccountResources.AccountStringResources.account_recharge_failed_message))
                .setLeftText(getString(AccountResources.AccountStringResources.account_dialog_recharge_failed_back))
                .setRightText(getString(AccountResources.AccountStringResources.account_dialog_recharge_failed_retry))
                .setRightTextSize(14)
                .setLeftTextSize(14)
                .setLeftListener(new AlertDialogFragment.OnDialogClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment dialog, View v) {
                        dialog.dismissAllowingStateLoss();
                        finish();
                        if ("Recharge".equals(fromType)) {
                            ClassGroupHelper.registerClasses(RechargeActivity.class);
                        } else if ("webview".equals(fromType)) {
                        }
                    }
                })
                .setRightListener(new AlertDialogFragment.OnDialogClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment dialog, View v) {
                        dialog.dismissAllowingStateLoss();
                        queryOrderStatus(orderId);
                    }
                })
                .showDialog(this);
    }

    /**
     * Order creation; the loading dialog is shown after execute is called and is hidden by the web
     * view's page events, by the external-launch path or by the error branches.
     */
    public void createOrder(String goodsId, String payMethod, String activityId
            , String bookId, String chapterId) {
        OrderRequest
                .create()
                .setOrderParams(goodsId,
                        payMethod,
                        activityId,
                        bookId,
                        chapterId)
                .start(new BaseObserver<HttpResponseModel<OrderResult>>() {
                    @Override
                    public void onSuccess2(HttpResponseModel<OrderResult> result) {
                        // A missing body closes the page with an error message; any code other
                        // than 1000 goes to onFailure instead.
                        if (result.isCode_1000() && result.getData() != null) {
                            OrderResult orderResult = result.getData();
                            // A successful answer without a redirect URL cannot start payment, so
                            // it closes the page without storing an order id.
                            if (!TextUtils.isEmpty(orderResult.redirect)) {
                                orderId = result.getData().orderId;
                                jumpToScheme(webViewComponent.getWebView(), orderResult.redirect);
                            } else {
                                ToastUtils.showMessage("支付请求错误，请重试");
                                finish();
                            }
                        } else {
                            hideLoading();
                            ToastUtils.showMessage("支付请求错误，请重试");
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(AppHttpException e) {
                        finish();
                    }


                    @Override
                    public void onFinish2() {

                    }
                })
                .setTag(getPageName())
                .execute();
        showLoadingDialog("");
    }

    /**
     * An empty id does nothing. Otherwise it shows the querying dialog and sets querying, which
     * makes back close the page and lets onPause cancel; querying is cleared again in
     * handleOrderResult or cancelQueryIfPausedAfterResume.
     */
    public void queryOrderStatus(String orderId) {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        showLoadingDialog("正在查询订单,请稍后...");
        querying = true;
        orderQuery = CheckOrderRequest.create();
        orderQuery.setOrderId(orderId)
                .start(new BaseObserver<HttpResponseModel<CheckOrderResult>>() {
                    @Override
                    public void onSuccess2(HttpResponseModel<CheckOrderResult> result) {
                        // A response with no data closes the page; a network failure opens the
                        // retry dialog instead.
                        CheckOrderResult data = result.getData();
                        if (data == null) {
                            hideLoading();
                            finish();
                            ToastUtils.showMessage("请求失败，请稍后重试");
                            return;
                        }
                        handleOrderResult(data);
                    }

                    @Override
                    public void onFailure(AppHttpException e) {
                        hideLoading();
                        showRechargeFailedDialog();
                    }

                    @Override
                    public void onFinish2() {
                    }
                }).setTag(getPageId()).execute();
    }

    /**
     * State "1" means paid, "0" means still pending; any other state changes nothing, so querying
     * stays set and the loading dialog stays up.
     */
    private void handleOrderResult(CheckOrderResult data) {
        String state = data.state;
        if ("1".equals(state)) {
            // Set first so a later back press closes the page instead of querying again.
            paymentDone = true;
            EventPoster.post("15");
            UserInfo userInfo = UserStateHolder.getInstance().userInfo.getValue();
            // Balance is updated only when both amounts are present, as the decimal sum of kandian
            // and freeKandian through DecimalHelper.addDecimal.
            if (userInfo != null
                    && !TextUtils.isEmpty(data.kandian)
                    && !TextUtils.isEmpty(data.freeKandian)) {
                userInfo.setKandian(data.kandian);
                userInfo.setFreeKandian(data.freeKandian);
                userInfo.setBalance(DecimalHelper.addDecimal(data.kandian, data.freeKandian));
            }
            querying = false;
            hideLoading();
            // Goods type "1" opens the success dialog, type "2" marks the user VIP and closes, and
            // data without goods closes with a toast; any other type only hides loading and leaves
            // the page open.
            if (data.goods != null) {
                CheckOrderResult.Goods goods = data.goods;
                if ("1".equals(goods.getType())) {
                    showRechargeSuccessDialog(orderId, data.kandian, data.freeKandian);
                } else if ("2".equals(goods.getType())) {
                    if (userInfo != null) {
                        userInfo.isVip = true;
                    }
                    ToastUtils.showMessage(getString(AccountResources.AccountStringResources.account_recharge_vip_success));
                    EventPoster.post("10");
                    finish();
                }
            } else {
                ToastUtils.showMessage(getString(AccountResources.AccountStringResources.account_recharge_success));
                finish();
            }
            // Writes the user back to the holder after the fields above were changed, even when
            // userInfo is null.
            UserStateHolder.getInstance().userInfo.setValue(userInfo);
        } else if ("0".equals(state)) {
            // A pending answer that arrives while the page is paused stops polling instead of
            // scheduling another try.
            if (cancelQueryIfPausedAfterResume()) {
                return;
            }
            if (isQueryTimeout()) {
                // Waits 200 ms before the next poll, so a 3000 ms window allows at most about 15
                // polls, fewer when requests are slow.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        queryOrderStatus(orderId);
                    }
                }, 200);
            } else {
                querying = false;
                hideLoading();
                showRechargeFailedDialog();
            }
        }
    }

    /**
     * Returns true and stops polling when the last pause came after the last resume, that is, the
     * page is not in the foreground; it clears querying, hides loading and cancels the stored
     * request.
     */
    private boolean cancelQueryIfPausedAfterResume() {
        if (pauseTime > resumeTime) {
            querying = false;
            hideLoading();
            Logger.log("recharge onPauseTime - onResumeTime > 0");
            if (orderQuery != null) {
                orderQuery.cancel();
            }
            handler.removeCallbacks(null);
            return true;
        }
        return false;
    }

    /**
     * The success message is filled with the order id and both amounts, in that order, through
     * String.format on the resource string.
     */
    private void showRechargeSuccessDialog(String orderId, String kandian, String freeKandian) {
        CommonDialogFragment.newInstance()
                .setBackgroundColor(AccountResources.AccountColorResources.color_30_000000)
                .setTitle(getString(AccountResources.AccountStringResources.account_recharge_success))
                .setMessage(String.format(getResources().getString(AccountResources.AccountStringResources.account_recharge_success_message),
                        orderId, kandian, freeKandian))
                .setLeftText(getString(AccountResources.AccountStringResources.account_back))
                .setRightText(getString(AccountResources.AccountStringResources.account_continue_recharge))
                .setLeftListener(new AlertDialogFragment.OnDialogClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment dialog, View v) {
                        dialog.dismissAllowingStateLoss();
                        finish();
                        // Going back after a recharge started from "Recharge" registers
                        // RechargeActivity; from "webview" it also finishes the first page found
                        // under fromUiTag if it is a WebViewActivity.
                        if ("Recharge".equals(fromType)) {
                            ClassGroupHelper.registerClasses(RechargeActivity.class);
                        } else if ("webview".equals(fromType)) {
                            ArrayList<UiPage> uiPages = ActivityPageFinder.getInstance().findPages(fromUiTag);
                            if (uiPages != null
                                    && uiPages.size() > 0
                                    && uiPages.get(0) instanceof WebViewActivity) {
                                uiPages.get(0).finish();
                            }
                        }
                    }
                })
                .setRightListener(new AlertDialogFragment.OnDialogClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment dialog, View v) {
                        dialog.dismissAllowingStateLoss();
                        finish();
                        // Continuing to recharge keeps the originating web page open and calls
                        // onPermissionDenied on it when it is a WebViewActivity found under
                        // fromUiTag.
                        if ("webview".equals(fromType)) {
                            ArrayList<UiPage> uiPages = ActivityPageFinder.getInstance().findPages(fromUiTag);
                            if (uiPages != null
                                    && uiPages.size() > 0) {
                                if (uiPages.get(0) instanceof WebViewActivity) {
                                    ((WebViewActivity) uiPages.get(0)).onPermissionDenied();
                                }
                            }
                        }
                    }
                })
                .showDialog(this);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onDestroy() {
        // Posts event "11" only when ActivityPageFinder returns null for RechargeActivity's class
        // name.
        if (ActivityPageFinder.getInstance().findPages(RechargeActivity.class.getName()) == null) {
            EventPoster.post("11");
        }
        super.onDestroy();
    }

    @Override
    protected void overrideFinishAnimation() {
        overridePendingTransition(ResourceIds.AnimRes.ac_out_keep, 0);
    }
}
