package com.dz.module.common.router;

import android.os.Bundle;

/**
 * app内部页面跳转
 */
public interface AppPageCallback {

    /**
     * 根据页面路径和参数跳转相应页面
     *
     * @param page   页面路径
     * @param extras 页面参数
     */
    void openAppPage(String page, Bundle extras);
}
