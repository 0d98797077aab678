/*
 * Module startup that registers the common message handler and initializes the download,
 * activity-tracking and device helpers with the application context. It then installs the crash
 * handler as the default uncaught exception handler and configures crash reporting. Crash upload
 * is enabled only for the main process, which is found by comparing the process name read from
 * /proc with the package name.
 */
package com.dz.module.common;

import android.content.Context;
import android.text.TextUtils;

import com.dz.module.base.app.BaseApp;
import com.dz.module.base.crash.CrashHandler;
import com.dz.module.base.event.ConfigManager;
import com.dz.module.base.utils.DeviceUtils;
import com.dz.module.base.utils.Logger;
import com.dz.module.common.helper.ActivityTracker;
import com.dz.module.common.helper.DownloadManager;
import com.dz.module.common.manager.CommonMessageHandler;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class CommonModuleApp extends BaseApp {
    @Override
    public void onCreate() {
        super.onCreate();
        ConfigManager.getInstance().register(CommonMessageHandler.getInstance());
        DownloadManager.getInstance().init(this, getApplicationContext());
        ActivityTracker.getInstance().init(getApplicationContext());
        DeviceUtils.getInstance().init(getApplicationContext());
        CrashHandler crashHandler = CrashHandler.getInstance(getApplicationContext());
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);

        Context context = getApplicationContext();
        String packageName = context.getPackageName();
        String processName = readProcessName(android.os.Process.myPid());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Example: in process "com.example.app:remote" the names differ, so upload is off. If the
        // name cannot be read and is null, upload stays on.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", Logger.isDebug, strategy);
    }

    /**
     * 从 /proc 读取进程名
     */
    private static String readProcessName(int pid) {
        // /proc/<pid>/cmdline stores NUL-terminated arguments with no newline, so readLine returns
        // the whole content. trim then removes the trailing NULs, since trim drops characters at
        // or below space. Any failure is printed and null is returned, and finally closes the
        // reader whenever it was opened.
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }
}
