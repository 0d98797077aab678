/*
 * Waits for the end of a login flow, and is placed in the static current slot by
 * BookshelfManager.requireLogin. Event "8" calls onLoginSuccess and event "12" calls onDone; other
 * types are ignored. Either handled event first unregisters the listener from ConfigManager and
 * from the page found by pageId, so a single event ends its registration.
 */
package com.dz.module.common.listener;

import com.dz.module.base.event.BaseEvent;
import com.dz.module.base.event.ConfigManager;
import com.dz.module.base.event.EventListener;
import com.dz.module.base.utils.Logger;
import com.dz.module.common.activity.ActivityPageFinder;
import com.dz.module.common.base.UiPage;

public abstract class LoginListener implements EventListener {
    public static LoginListener current;
    private String pageId;

    public void setPageId(String id) {
        this.pageId = id;
    }

    public abstract void onLoginSuccess();

    public void onDone() {

    }

    @Override
    public final void onReceiveMessage(BaseEvent event) {
        switch (event.type) {
            case "8":
                unregister();
                Logger.log("onReceiveMessage loginsuccess");
                onLoginSuccess();
                break;
            case "12":
                unregister();
                onDone();
                break;
        }

    }

    public void unregister() {
        ConfigManager.getInstance().unregister(this);
        UiPage page = ActivityPageFinder.getInstance().findPage(pageId);

        if (page != null) {
            page.unregisterEvent(this);
        }
    }
}
