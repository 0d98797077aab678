/*
 * Sets up the application process. After the base setup it registers the scheme router page
 * callback and MainBridgeImpl as the NoticeNavigator implementation. It initialises OpenInstall
 * only in the main process and sets the UserStateHolder logging-in flag to false.
 */
package com.dz.module.main;

import android.app.ActivityManager;

import com.dz.module.base.app.BaseApp;
import com.dz.module.bridge.ModuleManager;
import com.dz.module.bridge.notice.NoticeNavigator;
import com.dz.module.common.manager.UserStateHolder;
import com.dz.module.common.router.SchemeRouterActivity;
import com.dz.module.main.bridge.MainBridgeImpl;
import com.dz.module.main.router.SchemeNavigator;
import com.fm.openinstall.OpenInstall;

public class MainModuleApp extends BaseApp {

    @Override
    public void onCreate() {
        super.onCreate();
        SchemeRouterActivity.setAppPageCallback(new SchemeNavigator());
        ModuleManager.getInstance().register(NoticeNavigator.class, MainBridgeImpl.class);
        if (isMainProcess()) {
            // onCreate runs in every process of the app, so this check keeps the initialisation to
            // the main one.
            OpenInstall.init(this);
        }
        // Runs last, after the registrations, so every process starts with isLoggingIn false.
        UserStateHolder.getInstance().isLoggingIn = false;
    }

    /**
     * @return 判断是否是主进程
     */
    public boolean isMainProcess() {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) getSystemService(android.content.Context.ACTIVITY_SERVICE);
        // Finds this process by pid; it is the main process when its name equals the package name.
        // If no entry matches, false is returned.
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
                return getApplicationInfo().packageName.equals(processName);
            }
        }

        return false;
    }
}
