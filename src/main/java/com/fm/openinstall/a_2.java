/*
 * Keeps an app Context and routes wake-up decoding, install-data requests, effect-point saving,
 * update-package copying and launch-intent checks to helper objects obtained through f.a() or
 * looked up with that Context. The constructor hands the app key and Context to f.a() before any
 * other method can run on the instance. Asynchronous results come back through the wrapper classes
 * b_2, c_2, d_2 and e_2, each built with this instance. A first-launch flag stored under
 * "FM_first" is shared by b() and c(): b() returns true until c() has written false.
 */
package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.fm.openinstall.a.b;
import com.fm.openinstall.a.f;
import com.fm.openinstall.b.a;
import com.fm.openinstall.g.d;
import com.fm.openinstall.g.e;
import com.fm.openinstall.model.AppData;

import java.io.File;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class a_2 {
    /**
     * Context given to the constructor; every helper lookup and file path in this class is built
     * from it.
     */
    private Context a_4;

    public a_2(Context context, String appKey) {
        this.a_4 = context;
        f.a().a(appKey, context);
    }

    /**
     * 解析应用数据
     *
     * @param data 数据
     * @return AppData
     * @throws JSONException JSON异常
     */
    private AppData a(String data) throws JSONException {
        // Null or empty text yields null without parsing; non-empty text that is not a JSON object
        // makes the JSONObject constructor throw JSONException.
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        AppData appData = new AppData();
        JSONObject dataJson = new JSONObject(data);
        if (dataJson.has("c")) {
            appData.setChannel(dataJson.optString("c"));
        }
        // A "d" key holding JSON null is skipped, so data is set only for real values, while "c"
        // is read whenever present; for {"c":"x","d":null} only the channel "x" is set.
        if (dataJson.has("d") && !dataJson.isNull("d")) {
            appData.setData(dataJson.optString("d"));
        }
        return appData;
    }

    private void a(Uri uri, a listener, d callback) {
        b.a(a_4).c();
        // The caller's callback is wrapped together with this instance and the URI before being
        // passed on.
        f.a().a(uri, listener, new b_2(this, callback, uri));
    }

    public void a() {
        f.a().a(new e_2(this));
    }

    public void a(Intent intent, d listener) {
        Uri uri = intent.getData();
        if (com.fm.openinstall.f.b.a) {
            com.fm.openinstall.f.b.a("decodeWakeUp");
        }
        // Intent-based wake-up passes only the intent's data URI and no listener argument.
        a(uri, null, listener);
    }

    public void a(Uri uri) {
        f.a().a(uri == null ? null : uri.toString(), new d_2(this));
    }

    public void a(com.fm.openinstall.g.b listener, long timeout) {
        f.a().a(new c_2(this, listener), timeout);
    }

    public void a(d listener) {
        if (com.fm.openinstall.f.b.a) {
            com.fm.openinstall.f.b.a("decodeWakeUpYYB");
        }
        // The app-store variant passes a null URI and takes its second argument from b.a(a_4).b()
        // instead.
        a(null, b.a(a_4).b(), listener);
    }

    public void a(e listener) {
        // A null listener is logged when logging is on and the method returns without copying
        // anything.
        if (listener == null) {
            if (com.fm.openinstall.f.b.a) {
                com.fm.openinstall.f.b.c("GetUpdateApkListener 为空");
            }
            return;
        }
        // 安装包的路径
        String sourceDir = a_4.getApplicationInfo().sourceDir;
        // 目标apk文件路径
        String newPackageName = a_4.getFilesDir() + File.separator + a_4.getPackageName() + ".apk";

        // The method returns right after start() is called, so the result reaches the listener
        // rather than the caller.
        new com.fm.openinstall.d.d(sourceDir, newPackageName, listener).start();
    }

    public void a(String point, long pointValue) {
        if (com.fm.openinstall.f.b.a) {
            com.fm.openinstall.f.b.a("save effectPoint : (%s, %d)", point, pointValue);
        }
        com.fm.openinstall.e.f.a(a_4).a(point, pointValue);
    }

    public boolean a(Intent intent) {
        if (intent == null) {
            return false;
        }
        Uri data = intent.getData();
        // True only when the intent carries a data URI whose host passes com.fm.openinstall.f.e.a;
        // a null intent or missing URI gives false.
        return data != null && com.fm.openinstall.f.e.a(data.getHost());
    }

    // 读取首次启动标记，默认为true
    public boolean b() {
        boolean isFirstLaunch = com.fm.openinstall.f.d.b(a_4, "FM_first", true);
        return isFirstLaunch;
    }

    public boolean b(Intent intent) {

        // Checks run in a fixed order, and the first one that matches decides: null intent, the
        // openinstall_intent extra, the notification type, a launcher MAIN intent, then the stored
        // answer from b.a(a_4).a().
        if (intent == null) {
            return false;
        }

        Bundle bundle = intent.getExtras();

        if (bundle != null) {
            boolean isOpenInstallJump = bundle.getBoolean("openinstall_intent", false);
            if (isOpenInstallJump) {
                return false;
            }

            String notifyType = bundle.getString(com.fm.openinstall.f.a.a);
            // The notification type counts if it equals either constant, ignoring case.
            if (notifyType != null
                    && (com.fm.openinstall.f.a.b.equalsIgnoreCase(notifyType) || com.fm.openinstall.f.a.c
                    .equalsIgnoreCase(notifyType))) {
                return true;
            }
        }

        String action = intent.getAction();
        Set<String> category = intent.getCategories();
        // A plain launcher start (ACTION_MAIN with CATEGORY_LAUNCHER) is rejected before the
        // stored value is consulted.
        if (action != null && category != null && action.equals(Intent.ACTION_MAIN)
                && category.contains(Intent.CATEGORY_LAUNCHER)) {
            return false;
        }
        return b.a(a_4).a();
    }

    // 标记为非首次启动
    public void c() {
        com.fm.openinstall.f.d.a(a_4, "FM_first", false);
    }
}
