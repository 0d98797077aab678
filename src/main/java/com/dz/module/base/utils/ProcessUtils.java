/*
 * Finds this process's entry among the running processes by pid and compares its name with the
 * package name. Only the main process carries exactly that name.
 */
package com.dz.module.base.utils;

import android.app.ActivityManager;
import android.content.Context;

public class ProcessUtils {

    /**
     * @return whether this process is the app's main one (its name equals the package name)
     */
    public static boolean isMainProcess(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                return context.getApplicationInfo().packageName.equals(process.processName);
            }
        }
        // Returns false when this pid is not in the list, so a process that cannot be found never
        // counts as the main one.
        return false;
    }
}
