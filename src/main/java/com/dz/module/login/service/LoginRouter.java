/*
 * Carries out the LoginNavigator contract for this module. showLogin opens LoginActivity, and
 * showLoginPage opens the web page whose address is stored in the cached config.
 */
package com.dz.module.login.service;

import android.text.TextUtils;

import com.dz.module.bridge.login.LoginNavigator;
import com.dz.module.common.base.UiPage;
import com.dz.module.common.data.local.sp.SpData;
import com.dz.module.common.data.model.bean.ConfigUrlsBean;
import com.dz.module.common.ui.page.WebViewActivity;
import com.dz.module.login.ui.page.LoginActivity;

/**
 * 模块服务实现
 *
 */
public class LoginRouter implements LoginNavigator {

    @Override
    public void showLogin() {
        LoginActivity.open();
    }

    @Override
    public void showLoginPage(UiPage uiPage) {
        // Reads the config cached in SpData. If that config is missing or its code-page URL is
        // empty, the method returns and the caller gets no signal that nothing opened.
        ConfigUrlsBean configUrlsBean = SpData.getInstance().configUrlsBean.getValue();
        if (configUrlsBean == null || TextUtils.isEmpty(configUrlsBean.getUrlCodeshow())) {
            return;
        }
        WebViewActivity.openUrl(configUrlsBean.getUrlCodeshow(), "", false, false);
    }
}
