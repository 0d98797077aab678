/*
 * Wraps an event code and optional payload in a BaseEvent and hands it to the ConfigManager
 * singleton; postClasses sends its class array as the payload under code "0".
 */
package com.dz.module.common.analytics;

import com.dz.module.base.event.BaseEvent;
import com.dz.module.base.event.ConfigManager;

public class EventPoster {

    public static void post(String code) {
        postWithData(code, null);
    }

    public static void postWithData(String code, Object msg) {
        BaseEvent object = new BaseEvent(code, msg);
        ConfigManager.getInstance().postEvent(object);
    }

    public static void postClasses(Class... cls) {
        postWithData("0", cls);
    }

}
