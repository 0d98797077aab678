/*
 * Keeps a static handle to the process Application, set when a BaseApp receives a base context it
 * has not seen before. Both getters return that one field, which is null until some BaseApp has
 * attached.
 */
package com.dz.module.base.app;

import android.app.Application;
import android.content.Context;

/**
 * Base of the process Application (AppContext) and of the module apps that ModuleManager creates
 * by reflection. The static getters always return the real process Application.
 */
public class BaseApp extends Application {

    private static BaseApp instance;
    private static Context attachedBase;

    /**
     * Public so ModuleManager can forward the process's base context to the module apps. Those get
     * the same base context after the real Application, so only a new base context sets the
     * instance.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Example: the process Application attaches base context X and becomes the instance. A
        // module app then attaches X and changes nothing. A BaseApp given a different context Y
        // would replace the instance.
        if (base != attachedBase) {
            attachedBase = base;
            instance = this;
        }
    }

    public static BaseApp getInstance() {
        return instance;
    }

    public static BaseApp getApp() {
        return instance;
    }
}
