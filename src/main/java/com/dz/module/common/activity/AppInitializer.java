/*
 * Init task whose execute starts the ActivityStack, ConfigManager and DisposableManager
 * singletons, one after another in that order.
 */
package com.dz.module.common.activity;

import com.dz.module.base.init.BaseInitTask;
import com.dz.module.base.event.ConfigManager;
import com.dz.module.base.utils.ActivityStack;
import com.dz.module.common.helper.DisposableManager;

public class AppInitializer extends BaseInitTask {

    @Override
    public void execute() {
        ActivityStack.getInstance().init();
        ConfigManager.getInstance().init();
        DisposableManager.getInstance().init();
    }

}
