/*
 * Application class that wires the app's feature modules together. The static block hands the
 * module class names to ModuleManager when the class is initialized, so they are loaded before any
 * lifecycle method runs. attachBaseContext installs MultiDex and then gives the base context to
 * the modules. onCreate stores the instance, sets up analytics only in the main process, and then
 * dispatches onCreate to every loaded module.
 */
package com.norronex.sun;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.dz.module.base.app.BaseApp;
import com.dz.module.base.utils.Logger;
import com.dz.module.base.utils.ProcessUtils;
import com.dz.module.bridge.ModuleManager;
import com.dz.module.common.data.DataManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.d.d;

import java.util.Arrays;

public class AppContext extends BaseApp {

    /**
     * Assigned in onCreate, so it is null before the application has been created.
     */
    public static AppContext instance;
    /**
     * The array order is the order in which the names are passed to loadApps.
     */
    public static String [] moduleClassNames = {
            "com.dz.module.common.CommonModuleApp",
            "com.dz.module.bridge.BridgeModuleApp",
            "com.dz.module.main.MainModuleApp",
            "com.dz.module.shelf.ShelfModuleApp",
            "com.dz.module.store.StoreModuleApp",
            "com.dz.module.account.AccountModuleApp",
            "com.dz.module.login.LoginModuleApp",
            "com.dz.module.reader.ReaderModuleApp"
    };

    static {
        // 模块初始化
        Log.d("app", "ModuleBridge 初始化");
        ModuleManager.getInstance().loadApps(Arrays.asList(moduleClassNames));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // 友盟统计
        if(ProcessUtils.isMainProcess(this)){
            // Other processes of the app skip analytics setup but still get the module onCreate
            // dispatch.
            initAnalytics();
        }

        // 模块应用调用
        ModuleManager.getInstance().dispatchOnCreate();

    }


    /**
     *  @description : 友盟统计分析
     */
    private void initAnalytics() {
        // 初始化友盟SDK
        UMConfigure.init(this, 1, "");
        // 页面统计模式设置成 MANUAL 页面模式,这种模式下，关闭了自动采集页面，需要开发者自行埋点实现页面页面的采集
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
        MobclickAgent.a(false);
        // The id obtained here is logged and then passed on to DataManager.init.
        String utdid = d.d(AppContext.this);
        Logger.log("utdid:" + utdid);
        DataManager.init(this, "14198", "dev_restructure", utdid);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed only after super.attachBaseContext, because it needs the attached
        // base context, and before the modules see the context.
        MultiDex.install(this);
        // 模块应用调用
        ModuleManager.getInstance().attachContext(base);

    }
}
