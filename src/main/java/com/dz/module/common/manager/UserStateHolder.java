/*
 * Holds global user state in one eagerly built instance: user info shared with SpData, plus two
 * flags that start false.
 */
package com.dz.module.common.manager;

import com.dz.module.common.base.viewmodel.ObservableData;
import com.dz.module.common.data.local.sp.SpData;
import com.dz.module.common.data.model.bean.UserInfo;

/**
 * 全局用户状态维护<br>
 */

public class UserStateHolder {

    private static UserStateHolder instance = new UserStateHolder();

    public static UserStateHolder getInstance() {
        return instance;
    }

    /**
     * 用户信息
     */
    public ObservableData<UserInfo> userInfo;

    /**
     * 用户登录标识,防止强更叠加
     */
    public boolean isLoggingIn;

    /**
     * 更新状态<br>
     * true: 正在更新过程中
     */
    public boolean isUpdating;

    public UserStateHolder() {
        isLoggingIn = false;
        isUpdating = false;
        // Assigns SpData's own observable, so changes made through either holder reach the same
        // observers.
        userInfo = SpData.getInstance().userInfo;
    }

}
