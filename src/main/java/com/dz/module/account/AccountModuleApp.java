/*
 * After the base setup in onCreate, registers AccountBridge as the PageNavigator implementation
 * with the shared ModuleManager instance.
 */
package com.dz.module.account;

import com.dz.module.base.app.BaseApp;
import com.dz.module.bridge.ModuleManager;
import com.dz.module.bridge.page.PageNavigator;
import com.dz.module.account.bridge.AccountBridge;

public class AccountModuleApp extends BaseApp {

    @Override
    public void onCreate() {
        super.onCreate();
        ModuleManager.getInstance().register(PageNavigator.class, AccountBridge.class);
    }
}
