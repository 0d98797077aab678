/*
 * After the base app setup, registers ReaderBridgeImpl with ModuleManager as the implementation
 * for PreferenceStore, so other modules reach the reader through that interface.
 */
package com.dz.module.reader;

import com.dz.module.base.app.BaseApp;
import com.dz.module.bridge.ModuleManager;
import com.dz.module.bridge.preference.PreferenceStore;
import com.dz.module.reader.bridge.ReaderBridgeImpl;

public class ReaderModuleApp extends BaseApp {
    @Override
    public void onCreate() {
        super.onCreate();
        ModuleManager.getInstance().register(PreferenceStore.class, ReaderBridgeImpl.class);
    }
}
