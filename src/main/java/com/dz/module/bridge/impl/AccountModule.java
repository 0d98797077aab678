/*
 * Implements the BookshelfListener callbacks by forwarding each one to a navigator or preference
 * service fetched from ModuleManager at call time. Because services are resolved per call, each
 * only has to be registered before the callback that uses it fires, and each is created once and
 * then reused. The privacy and event callbacks all go through the same PreferenceStore instance.
 */
package com.dz.module.bridge.impl;

import android.text.TextUtils;

import com.dz.module.base.utils.ToastUtils;
import com.dz.module.bridge.ModuleManager;
import com.dz.module.bridge.login.LoginNavigator;
import com.dz.module.bridge.notice.NoticeNavigator;
import com.dz.module.bridge.page.PageNavigator;
import com.dz.module.bridge.preference.PreferenceStore;
import com.dz.module.bridge.tab.TabNavigator;
import com.dz.module.bridge.web.WebNavigator;
import com.dz.module.common.data.local.sp.SpData;
import com.dz.module.common.data.model.bean.UserInfo;

public class AccountModule implements com.dz.module.common.listener.BookshelfListener {


    @Override
    public void onPurchase(String navigate, String positionSource, String bookId, String chapterId, String chapterIndex, String sourcePageId) {
        PageNavigator navigator = ModuleManager.getService(PageNavigator.class);
        navigator.navigateWithArgs(navigate, positionSource, bookId, chapterId, chapterIndex, sourcePageId);
    }

    @Override
    public void onReset() {
        NoticeNavigator navigator = ModuleManager.getService(NoticeNavigator.class);
        navigator.showNotice();
    }

    @Override
    public void onLogin() {
        LoginNavigator navigator = ModuleManager.getService(LoginNavigator.class);
        navigator.showLogin();
    }

    @Override
    public void onRecharge(String navigate, String positionSource, String bookId, String chapterId, String sourcePageId) {
        PageNavigator navigator = ModuleManager.getService(PageNavigator.class);
        navigator.navigate(navigate, positionSource, bookId, chapterId, sourcePageId);
    }

    @Override
    public boolean isAvailable() {
        // Reads back the privacy permission that onStatus writes through the same store.
        return ModuleManager.getService(PreferenceStore.class).isPrivacyAllowed();
    }

    @Override
    public void onStatus(boolean isAllow) {
        ModuleManager.getService(PreferenceStore.class).setPrivacyAllowed(isAllow);
    }

    @Override
    public void onEvent(String key, String param) {
        ModuleManager.getService(PreferenceStore.class).putString(key, param);
    }

    @Override
    public void onFlag(boolean isVisible) {
        ModuleManager.getService(TabNavigator.class).setTabVisible(isVisible);
    }

    @Override
    public void onMessage(String message) {
        ModuleManager.getService(WebNavigator.class).evaluateScript(message);
    }

    @Override
    public void onClose() {
        // Picks exactly one action from the stored user. No user, or an empty id, opens login. An
        // id without a mobile goes back a page. An id with a mobile shows an already-bound toast.
        // Checked case by case, the last branch's condition always holds when it is reached.
        // Example: id "42" with an empty mobile takes the goBack branch.
        UserInfo userInfo = SpData.getInstance().userInfo.getValue();
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getId()) && TextUtils.isEmpty(userInfo.getMobile())) {
                ModuleManager.getService(PageNavigator.class).goBack();
            } else if (TextUtils.isEmpty(userInfo.getId())) {
                ModuleManager.getService(LoginNavigator.class).showLogin();
            } else if (!TextUtils.isEmpty(userInfo.getId()) && !TextUtils.isEmpty(userInfo.getMobile())) {
                ToastUtils.show("您的账号已绑定");
            }
        } else {
            ModuleManager.getService(LoginNavigator.class).showLogin();
        }
    }

    @Override
    public void onRefresh() {
        ModuleManager.getService(PageNavigator.class).clearPages();
    }
}
