/*
 * Subclasses put one startup step in execute(), which callers run through init(). init() only
 * calls execute(), so a subclass can override it to add work around the step. restartApp() lets a
 * step relaunch the whole app.
 */
package com.dz.module.base.init;

import android.content.Context;
import android.content.Intent;

import com.dz.module.base.app.BaseApp;

/**
 * A startup step: init() runs execute().
 */
public abstract class BaseInitTask {

    public abstract void execute();

    public void init() {
        execute();
    }

    /**
     * Relaunches the app from its launcher activity in a new task and ends this process.
     */
    public void restartApp() {
        Context context = BaseApp.getInstance();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
        // Runs even when no launch intent is found, so the app then closes without coming back.
        android.os.Process.killProcess(android.os.Process.myPid());
        // Reached only if killProcess returns before the process is gone.
        System.exit(0);
    }
}
