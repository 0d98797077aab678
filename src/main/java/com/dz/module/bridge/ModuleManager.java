/*
 * A process-wide registry that creates module BaseApp objects from class names and forwards
 * context attachment and onCreate to them, in the order loadApps, attachContext, dispatchOnCreate.
 * Independently, register maps an interface class to an implementation class, and the static
 * getService lazily creates and caches one instance per interface.
 */
package com.dz.module.bridge;

import android.app.Application;
import android.content.Context;

import com.dz.module.base.app.BaseApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>Bridge Module</p>
 *
 * 桥接模块管理
 *
 * 存放各个模块间实现相互引用的引用桥
 *
 */
public class ModuleManager {

    /**
     * 单例
     */
    private static ModuleManager instance = new ModuleManager();

    private List<BaseApp> apps = new ArrayList<>();

    private Map<Class, Class> implClasses = new HashMap<>();

    private Map<Class, Object> instances = new HashMap<>();

    public static ModuleManager getInstance() {
        return instance;
    }

    private ModuleManager() {
    }

    private List<String> classNames;

    /**
     * Only the first non-null list takes effect, and later calls return this unchanged. A null
     * list leaves the guard open for another call. Classes that fail to load are skipped, so the
     * app list can be shorter than the name list.
     */
    public ModuleManager loadApps(List<String> classNames) {
        if (this.classNames == null) {

            this.classNames = classNames;

            if (this.classNames != null && this.classNames.size() > 0) {
                for (String className : this.classNames) {
                    BaseApp app = createApp(className);
                    if (app != null) {
                        apps.add(app);
                    }
                }
            }
        }
        return this;
    }

    /**
     * Needs a public no-argument constructor on a BaseApp subclass; any failure, including the
     * cast, is printed and yields null.
     */
    private BaseApp createApp(String className) {
        try {
            Class<?> clazz = Class.forName(className);
            return (BaseApp) clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void attachContext(Context context) {
        for (int i = 0; i < apps.size(); i++) {
            // A later process Application (Robolectric makes one per test) gets new module apps.
            if (apps.get(i).getBaseContext() != null) {
                apps.set(i, createApp(apps.get(i).getClass().getName()));
            }
            apps.get(i).attachBaseContext(context);
        }
    }

    public void dispatchOnCreate() {
        for (Application application : apps) {
            application.onCreate();
        }
    }


    /**
     * Synchronized so that concurrent callers share one instance per interface. For an
     * unregistered interface the map lookup gives null and the resulting exception is caught. Null
     * is then returned without being cached, so a later register followed by another call still
     * works.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> clazz) {
        T t = null;
        if (!instance.instances.containsKey(clazz)) {
            try {
                t = (T) instance.implClasses.get(clazz).newInstance();
                instance.instances.put(clazz, t);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            t = (T) instance.instances.get(clazz);
        }
        return t;
    }

    public void register(Class interfaceClass, Class implClass) {
        implClasses.put(interfaceClass, implClass);
    }
}
