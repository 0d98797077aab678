/*
 * Builds the shared common parameters and the request signature for outgoing calls.
 * buildCommonParams gathers version, package, channel, device and user fields into a CommonParams
 * object serialised as JSON. buildRequestHeaders flattens a form body's appParams into the body,
 * adds common, signs the result, and returns common and sign with fixed content headers.
 * buildCommonHeaders does the same for calls without a body. Version name, version code and
 * package name are looked up once and cached in static fields.
 */
package com.dz.module.common.data.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.dz.module.base.app.BaseApp;
import com.dz.module.base.utils.AppInfoUtils;
import com.dz.module.base.utils.Logger;
import com.dz.module.base.utils.SignUtils;
import com.dz.module.common.data.local.sp.SpData;
import com.dz.module.common.data.model.bean.CommonParams;
import com.dz.module.common.data.model.bean.UserInfo;
import com.google.gson.Gson;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class CommonParamsUtils {
    private static String versionName;
    private static String versionCode;
    private static String packageName;
    private static Gson gson = new Gson();

    private static String getVersionName(Context context) {
        if (versionName == null) {
            versionName = AppInfoUtils.getVersionName(context);
        }
        return defaultIfEmpty(versionName, "");
    }

    private static String getVersionCode(Context context) {
        // The string concatenation makes versionCode non-null after the first call, so the lookup
        // runs only once.
        if (versionCode == null) {
            versionCode = "" + AppInfoUtils.getVersionCode(context);
        }
        return defaultIfEmpty(versionCode, "");
    }

    private static String getPackageName(Context context) {
        if (packageName == null) {
            packageName = AppInfoUtils.getPackageName(context);
        }
        return defaultIfEmpty(packageName, "");
    }

    private static String buildSign(HashMap<String, String> map) {
        // Keys are sorted in natural String order so the signature does not depend on HashMap
        // iteration order.
        List<String> keys = new ArrayList<>(map.keySet());
        Collections.sort(keys, new Comparator<String>() {
            @Override
            public int compare(String key, String t1) {
                return key.compareTo(t1);
            }
        });

        // For {b=2, a=1} the signed text is a=1&b=2& followed by the fixed key entry; a null value
        // is appended as the text null.
        StringBuilder builder = new StringBuilder();
        for (String key : keys) {
            String value = map.get(key);
            builder.append(key);
            builder.append("=");
            builder.append(value);
            builder.append("&");
        }
        builder.append("key=YOUR_SIGN_KEY");

        return SignUtils.sign(builder.toString());
    }

    private static String buildCommonParams() {
        Context context = BaseApp.getInstance();
        CommonParams paramsBean = new CommonParams();
        paramsBean.vn = getVersionName(context);
        paramsBean.vc = getVersionCode(context);
        paramsBean.pkna = getPackageName(context);
        paramsBean.chid = SpData.getInstance().channel.getValue();
        paramsBean.app = SpData.getInstance().app.getValue();
        paramsBean.ptx = "1";
        // ua is the SDK level, brand and model joined by |, for example 30|brand|model.
        paramsBean.ua = Build.VERSION.SDK_INT + "|" + Build.BRAND + "|" + Build.MODEL;
        paramsBean.p = "3";
        paramsBean.devid = SpData.getInstance().deviceId.getValue();
        UserInfo userInfo = SpData.getInstance().userInfo.getValue();
        // With no stored user, ch, ag, uid and token are sent as empty strings rather than left
        // out.
        if(userInfo == null ) {
            paramsBean.ch = "";
            paramsBean.ag = "";
            paramsBean.uid = "";
            paramsBean.token = "";
        }else{
            paramsBean.ch = defaultIfEmpty(userInfo.getChannelId(), "");
            paramsBean.ag = defaultIfEmpty(userInfo.getAgentId(), "");
            paramsBean.uid = defaultIfEmpty(userInfo.getId(), "");
            paramsBean.token = defaultIfEmpty(userInfo.getToken(), "");
        }
        // Because uid defaults to empty, ust is 1 both when there is no user and when the user has
        // no id.
        paramsBean.ust = TextUtils.isEmpty(paramsBean.uid) ? "1" : "2";
        Logger.log("common:" + gson.toJson(paramsBean));
        return gson.toJson(paramsBean);
    }

    private static String defaultIfEmpty(String value, String defaulValue) {
        return TextUtils.isEmpty(value) ? defaulValue : value;
    }

    public static HashMap<String, String> buildRequestHeaders(HashMap<String, String> body) {
        String common = buildCommonParams();
        // This mutates the caller's map: appParams is replaced by its decoded entries and common
        // is added, so the signature covers each form field on its own.
        if (body.containsKey("appParams")) {
            String app = body.get("appParams");
            HashMap<String, String> appParams = parseAppParams(app);
            body.putAll(appParams);
            body.remove("appParams");
        }
        body.put("common", common);
        // The signature is computed over the merged body, but the returned map holds only header
        // values, not the body fields.
        String sign = buildSign(body);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("common", common);
        hashMap.put("sign", sign);
        hashMap.put("Accept", "application/json,text/html, image/gif, image/jpeg, *; q=.2, */*; q=.2");
        hashMap.put("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
        hashMap.put("Content-Encoding", "UTF-8");
        return hashMap;
    }

    /**
     * Returns an empty map for empty input or when decoding or JSON parsing fails, so a bad
     * appParams simply drops those fields from the signature; URL-decoding first turns a literal +
     * into a space.
     */
    private static HashMap<String, String> parseAppParams(String appParams) {
        HashMap<String, String> hashMap = new HashMap<>();
        if (!TextUtils.isEmpty(appParams)) {
            try {
                String decoded = URLDecoder.decode(appParams, "UTF-8");
                Gson gson = new Gson();
                hashMap.putAll((HashMap<String, String>) gson.fromJson(decoded, HashMap.class));
            } catch (Exception ex) {

            }
        }
        return hashMap;
    }

    /**
     * Without form fields, the signature covers common alone.
     */
    public static HashMap<String, String> buildCommonHeaders() {
        HashMap<String, String> params = new HashMap<>();
        String common = buildCommonParams();
        params.put("common", common);
        String sign = buildSign(params);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("common", common);
        headers.put("sign", sign);
        return headers;
    }

}
