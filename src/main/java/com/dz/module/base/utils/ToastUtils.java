/*
 * Every public method ends in the private show(msg, duration). That method runs the toast at once
 * on the main thread and posts it there from any other thread.
 */
package com.dz.module.base.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dz.module.base.app.BaseApp;

/**
 * Toasts through the application context, shown on the main thread.
 */
public class ToastUtils {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void show(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        // The string is resolved first, so an unknown id throws on the calling thread.
        show(BaseApp.getInstance().getString(resId));
    }

    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    public static void showMessage(String msg) {
        show(msg);
    }

    private static void show(final String msg, final int duration) {
        Runnable toast = new Runnable() {
            @Override
            public void run() {
                // The application context is used, so a toast never holds an activity.
                Toast.makeText(BaseApp.getInstance(), msg, duration).show();
            }
        };
        // A Toast needs a Looper thread, so calls from background threads would fail without the
        // post to the main handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            mainHandler.post(toast);
        }
    }
}
