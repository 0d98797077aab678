/*
 * Wraps overridePendingTransition: enter plays ac_enter_left with no exit animation, and exit
 * plays ac_exit_left with no enter animation.
 */
package com.dz.module.common.helper;

import android.app.Activity;

import com.dz.module.common.ResourceIds;

/**
 * Activity过渡动画辅助类。
 */

public class ActivityTransition {

    public static void playEnterAnimation(Activity activity) {
        activity.overridePendingTransition(ResourceIds.AnimRes.ac_enter_left, 0);
    }

    public static void playExitAnimation(Activity activity) {
        activity.overridePendingTransition(0, ResourceIds.AnimRes.ac_exit_left);
    }
}
