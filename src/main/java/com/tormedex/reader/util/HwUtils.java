/*
 * Reports screen notch, status bar, navigation bar and tablet traits from platform APIs, system
 * resources and settings, and reflection. The notch methods share one class looked up by name at
 * load time. When that class is absent they return defaults without calling it. Every method
 * catches its own exceptions, logs most of them through ReLog and returns a fallback value, so
 * callers get a plain result and never an exception.
 */
package com.tormedex.reader.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Method;

/**
 * 华为刘海屏相关工具类
 */
public class HwUtils {

    /**
     * Stays null when the class named in the static block cannot be loaded; the notch methods
     * check it before any reflective call.
     */
    private static Class<?> notchUtilClass = null;

    static {
        try {
            notchUtilClass = Class.forName("com.huawei.android.util.HwNotchSizeUtil");
        } catch (ClassNotFoundException ignore) {

        }
    }

    /**
     * 	是否有刘海
     * @param context
     * @return
     */
    public static boolean hasNotchInScreen(Context context) {
        boolean ret = false;
        try {
            // From API 28 the result is true only when the decor view's root insets report a
            // display cutout. The cast requires an Activity; any other Context is caught and
            // yields false.
            if (Build.VERSION.SDK_INT >= 28) {
                View display = ((Activity) context).getWindow().getDecorView();
                if(display !=null && display.getRootWindowInsets() != null
                        && display.getRootWindowInsets().getDisplayCutout() != null){
                    ret = true;
                }
            } else if (notchUtilClass != null) {
                // Before API 28 the answer comes from the reflected static method; on failure the
                // exception is logged and false is returned.
                Method get = notchUtilClass.getDeclaredMethod("hasNotchInScreen");
                get.setAccessible(true);
                ret = (Boolean) get.invoke(notchUtilClass);
            }
        } catch (Exception e) {
            ReLog.printStackTrace(e);
        }
        return ret;
    }

    /**
     * 	获取缺口尺寸
     * 	示例：[110, 80]
     * 	宽高为axb px，width表示刘海的宽度，height表示刘海的高度
     * @return
     */
    public static int[] getNotchSize() {
        // Returns null, not an empty array, when the class is missing or the reflective call
        // fails, so callers must null-check before reading the width and height.
        int[] ret = null;
        try {
            if (notchUtilClass != null) {
                Method get = notchUtilClass.getDeclaredMethod("getNotchSize");
                get.setAccessible(true);
                // The class object passed as receiver is ignored by reflection for a static
                // method.
                ret = (int[]) get.invoke(notchUtilClass);
            }
        } catch (Exception e) {
            ReLog.printStackTrace(e);
        }
        return ret;
    }

    /**
     * 	获取刘海偏移量
     */
    public static int getNotchOffset() {
        // Falls back to 0 when the class is missing or the call fails.
        int ret = 0;
        try {
            if (notchUtilClass != null) {
                Method get = notchUtilClass.getDeclaredMethod("getNotchOffset");
                get.setAccessible(true);
                ret = (Integer) get.invoke(notchUtilClass);
            }
        } catch (Exception e) {
            ReLog.printStackTrace(e);
        }
        return ret;
    }

    /**
     * 获取状态栏的高度（近似值）
     * @param activity
     * @return
     */
    public static int getStatusBarHeight(Context activity) {
        int result = 0;
        // Looks up the platform dimen by name; an id of 0 means the resource is absent and selects
        // the fallback.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        } else {//默认取24dp
            // Converts 24dp with the system display density; at density 3.0 this gives 72px.
            result = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, Resources.getSystem().getDisplayMetrics());
        }
        return result;
    }



    /**
     * Reads the integer setting navigationbar_is_min and treats only 1 as hidden; a missing
     * setting defaults to 0, which means shown.
     */
    public static boolean isNavigationBarHide(Context context){
        boolean isHide = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                // Settings.Global is used from API 17; older versions read the same key from
                // Settings.System.
                isHide = Settings.Global.getInt(context.getContentResolver(), "navigationbar_is_min", 0) == 1;
            }else {
                isHide = Settings.System.getInt(context.getContentResolver(), "navigationbar_is_min", 0) == 1;
            }
        } catch (Exception e) {
            ReLog.printStackTrace(e);
            // A failed read is reported as hidden, not shown.
            isHide = true;
        }
        return  isHide;
    }

    /**
     * Returns the content URI of the same setting that isNavigationBarHide reads, picking the same
     * table by API level, so a caller can observe changes to it; null if the lookup throws.
     */
    public static Uri getNavigationBarUri(){
        Uri uri = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                uri = Settings.Global.getUriFor("navigationbar_is_min");
            }else {
                uri = Settings.System.getUriFor("navigationbar_is_min");
            }
        } catch (Exception e) {
            ReLog.printStackTrace(e);
        }
        return  uri;
    }


    public static int getNavigationBarHeight(Context context) {
        int navigationBarHeight = 0;
        try {
            Resources rs = context.getResources();
            int id = rs.getIdentifier("navigation_bar_height", "dimen", "android");
            // If the dimen is missing the id is 0, the lookup throws, and the caught exception
            // leaves the result at 0.
            navigationBarHeight = rs.getDimensionPixelSize(id);
        } catch (Exception e) {
            ReLog.printStackTrace(e);
        }
        return navigationBarHeight;
    }

    public static boolean hasNavigationBar(Context context) {
        // Starts as true, so any failure below reports that a navigation bar is present.
        boolean hasNavigationBar = true;
        try {
            Resources rs = context.getResources();
            int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
            if (id > 0) {
                hasNavigationBar = rs.getBoolean(id);
            } else {
                // Used only when the platform bool resource is absent; the system property is read
                // by reflection and the result is true only when its value is exactly "1".
                Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
                String str = (String) systemPropertiesClass.getMethod("get", String.class).invoke(systemPropertiesClass, "qemu.hw.mainkeys");
                hasNavigationBar = TextUtils.equals("1", str);
            }
        } catch (Exception e) {
            ReLog.printStackTrace(e);
        }
        return hasNavigationBar;
    }

    public static boolean isTabletDevice(Context context) {
        boolean isTabletDevice = false;
        try {
            // The screen size class must be XLARGE first; only then is the display density
            // checked.
            isTabletDevice = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                    == Configuration.SCREENLAYOUT_SIZE_XLARGE;
            if (isTabletDevice) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                int pixel = displayMetrics.densityDpi;
                // Only the medium, high, TV and xhigh densities qualify; for example an XLARGE
                // screen at 480 dpi returns false.
                isTabletDevice = pixel == DisplayMetrics.DENSITY_MEDIUM
                        || pixel == DisplayMetrics.DENSITY_HIGH
                        || pixel == DisplayMetrics.DENSITY_TV
                        || pixel == DisplayMetrics.DENSITY_XHIGH;
            }
        } catch (Exception e) {

        }
        // An exception is swallowed and the last value assigned is returned.
        return isTabletDevice;
    }

}
