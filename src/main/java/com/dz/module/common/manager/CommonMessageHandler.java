/*
 * A single shared listener, created lazily by the holder-class idiom on the first getInstance
 * call, that turns two event types into bookshelf notifications: "10" calls notifyUpdate and "8"
 * calls notifyFlag with true.
 */
package com.dz.module.common.manager;

import com.dz.module.base.event.BaseEvent;
import com.dz.module.base.event.EventListener;
import com.dz.module.common.listener.BookshelfManager;

public class CommonMessageHandler implements EventListener {

    private CommonMessageHandler() {
    }

    public static CommonMessageHandler getInstance() {
        return CommonMessageHandler.SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static CommonMessageHandler instance = new CommonMessageHandler();
    }

    @Override
    public void onReceiveMessage(BaseEvent event) {
        // Every other type falls through with no effect.
        switch (event.type) {
            case "10":
                showUpdateDialogAction();
                break;
            case "8":
                enableDebugAction();
                break;
        }
    }

    private void showUpdateDialogAction() {
        BookshelfManager.notifyUpdate();
    }

    private void enableDebugAction() {
        BookshelfManager.notifyFlag(true);
    }
}
