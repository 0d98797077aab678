/*
 * Application subclass for the shelf module: after BaseApp's onCreate runs, it registers
 * ShelfBridgeProvider with ModuleManager as the implementation of TabNavigator.
 */
package com.dz.module.shelf;

import com.dz.module.base.app.BaseApp;
import com.dz.module.bridge.ModuleManager;
import com.dz.module.bridge.tab.TabNavigator;
import com.dz.module.shelf.bridge.ShelfBridgeProvider;

/**
 * des  书架模块
 */
public class ShelfModuleApp extends BaseApp {
    @Override
    public void onCreate() {
        super.onCreate();
        ModuleManager.getInstance().register(TabNavigator.class, ShelfBridgeProvider.class);

    }
}
