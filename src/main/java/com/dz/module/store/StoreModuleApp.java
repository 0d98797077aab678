/*
 * Registers StoreBridge as the implementation of WebNavigator with ModuleManager, after
 * super.onCreate has run the base application setup.
 */
package com.dz.module.store;

import com.dz.module.base.app.BaseApp;
import com.dz.module.bridge.ModuleManager;
import com.dz.module.bridge.web.WebNavigator;
import com.dz.module.store.bridge.StoreBridge;

public class StoreModuleApp extends BaseApp {

    @Override
    public void onCreate() {
        super.onCreate();
        ModuleManager.getInstance().register(WebNavigator.class, StoreBridge
                .class);
    }
}
