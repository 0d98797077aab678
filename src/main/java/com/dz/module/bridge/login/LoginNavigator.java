/*
 * Contract for showing login, either by default or for a given UiPage.
 */
package com.dz.module.bridge.login;

import com.dz.module.common.base.UiPage;

public interface LoginNavigator {

    /**
     * 显示登录页面
     */
    void showLogin();

    /**
     * 登录跳转
     */
    void showLoginPage(UiPage uiPage);
}
