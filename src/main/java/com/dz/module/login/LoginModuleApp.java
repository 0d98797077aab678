/*
 * On application start, after BaseApp's own onCreate, registers LoginRouter under LoginNavigator
 * and LoginNoOpHandler under MarkerContract with the shared ModuleManager instance.
 */
package com.dz.module.login;

import com.dz.module.base.app.BaseApp;
import com.dz.module.bridge.ModuleManager;
import com.dz.module.bridge.contract.MarkerContract;
import com.dz.module.bridge.login.LoginNavigator;
import com.dz.module.login.service.LoginNoOpHandler;
import com.dz.module.login.service.LoginRouter;

public class LoginModuleApp extends BaseApp {
    @Override
    public void onCreate() {
        super.onCreate();

        ModuleManager.getInstance().register(LoginNavigator.class, LoginRouter.class);
        ModuleManager.getInstance().register(MarkerContract.class, LoginNoOpHandler.class);
    }

}
