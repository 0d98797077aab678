/*
 * Registers AccountModule as the BookshelfListener implementation and hands its cached instance to
 * BookshelfManager when the module is created.
 */
package com.dz.module.bridge;

import com.dz.module.base.app.BaseApp;
import com.dz.module.bridge.impl.AccountModule;
import com.dz.module.common.listener.BookshelfListener;
import com.dz.module.common.listener.BookshelfManager;

public class BridgeModuleApp extends BaseApp {
    @Override
    public void onCreate() {
        super.onCreate();

        ModuleManager.getInstance().register(BookshelfListener.class, AccountModule.class);

        // This must follow register, because otherwise getService finds no implementation and null
        // is passed on.
        BookshelfManager.setListener(ModuleManager.getService(BookshelfListener.class));
    }
}
