/*
 * The instance methods read screen and status bar sizes through the Context stored by init().
 * init() must therefore be called first, or those methods throw on the null context. Only the
 * application context is kept, so no activity is held. The static helpers need no setup. They read
 * build fields, a hidden system property, /proc/meminfo and the package manager, and return empty
 * values when a read fails.
 */
package com.dz.module.base.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Device information: static helpers, and the screen/status bar sizes through an instance set up
 * with init(Context).
 */
public class DeviceUtils {

    private static final DeviceUtils instance = new DeviceUtils();

    private Context context;

    public static DeviceUtils getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public int getScreenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public int getStatusBarHeight() {
        // getIdentifier returns 0 when the platform has no such dimen, which gives a height of 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getBrand() {
        return Build.BRAND;
    }

    /**
     * @return the EMUI version property (e.g. "EmotionUI_3.0"), or "" when there is none
     */
    public static String getRomVersion() {
        try {
            // SystemProperties is hidden from the SDK, so it is reached by reflection. Its
            // get(key, default) returns the default "" when the property is not set.
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Object value = properties.getMethod("get", String.class, String.class)
                    .invoke(null, "ro.build.version.emui", "");
            return value == null ? "" : (String) value;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * @return total memory in MB from /proc/meminfo, or 0 when it cannot be read
     */
    public static long getTotalMemorySize() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/meminfo"));
            // Only the first line is read, so the result depends on MemTotal coming first. An
            // empty file gives a null line, whose failure lands in the catch and returns 0.
            String line = reader.readLine();
            // First line: "MemTotal:        3861228 kB"
            return Long.parseLong(line.replaceAll("\\D+", "")) / 1024;
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        // Flags 0 match any activity that can handle the intent; true means at least one activity
        // matches it.
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /**
     * The reader can hide the status bar where immersive mode exists (KITKAT on).
     */
    public static boolean shouldHideStatusBar() {
        // Always the opposite of skipStatusBarPadding(), because both split at the same API level.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * Before KITKAT the window cannot draw under the status bar, so no padding is reserved for it.
     */
    public static boolean skipStatusBarPadding() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }
}
