/*
 * Routes URIs to a destination: app-internal pages go through a registered callback, http and
 * https links open in the built-in web view, and anything else goes to whichever external app
 * handles ACTION_VIEW. parseUri sorts a Uri into a UriInfo that holds the target kind, page name,
 * extras and URI string, and dispatch switches on that kind. When this activity is launched, it
 * merges the launching intent's extras into the parsed ones, dispatches, and then finishes itself.
 * dispatchUri does the same routing without an activity. Native pages open only after
 * setAppPageCallback has stored a callback in the shared static field.
 */
package com.dz.module.common.router;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dz.module.base.app.BaseApp;
import com.dz.module.base.event.BaseEvent;
import com.dz.module.base.utils.Logger;
import com.dz.module.common.base.BaseActivity;
import com.dz.module.common.base.TitleBarComponent;
import com.dz.module.common.helper.Navigator;

import java.io.Serializable;
import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchemeRouterActivity extends BaseActivity {
    /**
     * Static, so one callback registered anywhere serves every route, including the static
     * dispatchUri path; while it is null, native targets are silently dropped.
     */
    private static AppPageCallback appPageCallback;

    @Override
    protected void initTitleBar(TitleBarComponent titleBarComponent) {
        titleBarComponent.hideTitleBar();
    }

    @Override
    protected void initContentView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onMessage(BaseEvent event) {
    }

    public static void setAppPageCallback(AppPageCallback appPageCallback) {
        SchemeRouterActivity.appPageCallback = appPageCallback;
    }

    /**
     * Routes the data URI of the launching intent, then finishes whether or not a URI was present,
     * so the activity only passes the link through.
     */
    @Override
    protected void initEventBus() {
        Uri uri = getIntent().getData();
        if (uri != null) {
            routeUri(uri);
        }
        finish();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Any exception while parsing, merging or dispatching is printed and swallowed, so a bad link
     * just closes the activity.
     */
    private void routeUri(Uri uriData) {
        try {
            UriInfo uriInfo = parseUri(uriData);
            Bundle extras = getIntent().getExtras();
            extras = mergeExtras(uriInfo.extras, extras);
            dispatch(uriInfo, extras);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike routeUri, only the extras taken from the query are passed on, because there is no
     * intent to merge.
     */
    public static void dispatchUri(Uri uri) {
        UriInfo uriInfo = parseUri(uri);
        dispatch(uriInfo, uriInfo.extras);
    }

    public static class UriInfo implements Serializable {
        //web 内打开
        public static final String WEBVIEW = "webView";
        //其他app 打开
        public static final String OTHER_APP = "other_app";
        //external 浏览器打开
        public static final String BROWSER = "browser";
        //app 内打开
        public static final String NATIVE = "native";
        /**
         * 打开的位置
         */
        private String goTo = "";
        /**
         * 目标页面
         */
        private String appPage = "";
        /**
         * 目标页面参数
         */
        private Bundle extras;
        /**
         * uri,用于url
         */
        public String uri;
        /**
         * uri的scheme
         */
        public String scheme;

        public Bundle getExtras() {
            return extras;
        }

        /**
         * goTo and appPage are assigned before the JSON is parsed, so if parsing throws, the
         * target stays set and extras keeps its previous value.
         */
        public void setParam(String goTo, String appPage, String extrasJson) {
            try {
                this.goTo = goTo;
                this.appPage = appPage;
                this.extras = parseExtrasJson(extrasJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Copies every top-level JSON key into the Bundle as a string, and optString turns other
         * value types into text: {"id":12,"vip":true} gives id="12" and vip="true". Malformed JSON
         * returns null rather than an empty Bundle.
         */
        private Bundle parseExtrasJson(String extrasJson) {
            try {
                Bundle bundle = new Bundle();
                JSONObject object = new JSONObject(extrasJson);
                JSONArray names = object.names();
                int len = names.length();
                for (int i = 0; i < len; i++) {
                    String key = names.get(i).toString();
                    String value = object.optString(key);
                    bundle.putString(key, value);
                }
                return bundle;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }

        public String getGoTo() {
            return goTo;
        }

        public String getAppPage() {
            return appPage;
        }

        public String getScheme() {
            return scheme;
        }
    }

    /**
     * Chooses the opener from goTo. A UriInfo whose goTo is still empty, such as a dz link with no
     * query parameters, matches no case and does nothing.
     */
    private static void dispatch(UriInfo uriInfo, Bundle extras) {
        switch (uriInfo.goTo) {
            case UriInfo.OTHER_APP://其他app打开
                openInOtherApp(uriInfo.uri);
                break;
            case UriInfo.BROWSER://外部浏览器打开
                openInSystemBrowser(uriInfo.uri);
                break;
            case UriInfo.WEBVIEW://内置webview打开
                openWebView(uriInfo.uri, false);
                break;
            case UriInfo.NATIVE://app内部页面打开
                openNativePage(uriInfo, extras);
                break;
            default:
                break;
        }
    }

    private static void openInOtherApp(String uri) {
        try {
            Uri u = Uri.parse(uri);
            Intent it = new Intent();
            // The launch uses the application context rather than an activity, and Android
            // requires NEW_TASK for that.
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            it.setAction(Intent.ACTION_VIEW);
            it.setData(u);
            BaseApp.getApp().startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用外部浏览器打开
     */
    private static void openInSystemBrowser(String url) {
        Uri uri = Uri.parse(url);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApp.getApp().startActivity(it);
    }

    /**
     * 内置webview打开
     */
    private static void openWebView(String url, boolean isEncrypt) {
        Logger.log("jumpToWebView url:" + url);
        Navigator.openWebView(url, "", false, isEncrypt);
    }

    /**
     * app内部页面打开
     */
    private static void openNativePage(UriInfo uriInfo, Bundle extras) {
        if (appPageCallback != null) {
            appPageCallback.openAppPage(uriInfo.appPage, extras);
        }
    }

    /**
     * Adds right into left in place, so on a duplicate key the intent extra overwrites the URI
     * value. If left is null, right is returned as is, and two nulls give null.
     */
    private Bundle mergeExtras(Bundle left, Bundle right) {
        Bundle extras = left;
        if (left != null) {
            if (right != null) {
                left.putAll(right);
            }
        } else {
            extras = right;
        }
        return extras;
    }

    /**
     * 解析scheme协议：
     * 1. app内部页面 : dz://{host}?page=页面&param={json}
     * 2. http(s)://host/path?params 使用webview打开，其他scheme交给外部app打开
     */
    public static UriInfo parseUri(Uri uri) {
        String scheme = uri.getScheme();
        String host = uri.getAuthority();
        String path = uri.getPath();
        UriInfo uriInfo = new UriInfo();
        uriInfo.scheme = scheme;
        // getAuthority includes any port or user info, so it must equal the expected host exactly;
        // the same host with :8080 appended falls through to the other-app branch.
        if (TextUtils.equals("dz", scheme) && TextUtils.equals("com.norronex.sun", host)) { //app内部页面打开
            Bundle params = parseQueryExtras(uri);
            // With no query parameters params is null, so goTo stays empty and uriInfo.uri is
            // never set.
            if (params != null) {
                try {
                    // param is URL-decoded a second time after getQueryParameter's own decoding
                    // and then parsed as JSON: param={"bookId":"5"} yields extras bookId="5" for
                    // the page named by the page parameter.
                    uriInfo.setParam(UriInfo.NATIVE,
                            params.getString("page", ""),
                            URLDecoder.decode(params.getString("param", ""), "UTF-8"));
                    uriInfo.uri = uri.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (TextUtils.equals("http", scheme) //网页打开
                || TextUtils.equals("https", scheme)) {
            uriInfo.goTo = UriInfo.WEBVIEW;
            uriInfo.uri = uri.toString();
        } else { //其他app内打开
            uriInfo.goTo = UriInfo.OTHER_APP;
            uriInfo.uri = uri.toString();
        }
        return uriInfo;
    }

    /**
     * 获取uri中的参数
     */
    public static Bundle parseQueryExtras(Uri uri) {
        Logger.log("parseExtras:" + uri.toString());
        // The Bundle is created only when the first parameter is met, so a URI without a query
        // returns null rather than an empty Bundle. A repeated name keeps only the first value
        // that getQueryParameter returns.
        Bundle extras = null;
        for (String name : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(name);
            if (extras == null) {
                extras = new Bundle();
            }
            extras.putString(name, value);
        }
        return extras;
    }
}
