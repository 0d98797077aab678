/*
 * Implements NoticeNavigator for other modules; MainModuleApp registers it. showNotice and
 * showNoticeCount delegate to static MainActivity methods, the index being passed as the tab to
 * open. clearNotice starts SplashService from the top activity.
 */
package com.dz.module.main.bridge;

import android.app.Activity;

import com.dz.module.base.utils.ActivityStack;
import com.dz.module.bridge.notice.NoticeNavigator;
import com.dz.module.main.service.SplashService;
import com.dz.module.main.ui.page.MainActivity;

public class MainBridgeImpl implements NoticeNavigator {

    @Override
    public void showNotice() {
        MainActivity.showNotice();
    }

    @Override
    public void showNoticeCount(int index) {
        MainActivity.launchWithTab(index);
    }

    @Override
    public void clearNotice() {
        Activity activity = ActivityStack.getInstance().getTopActivity();
        // With no activity on the stack nothing is started.
        if (activity != null) {
            SplashService.start(activity);
        }
    }
}
