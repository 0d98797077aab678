/*
 * Throttles and performs refreshes of the signed-in user's profile. refresh lets a fetch through
 * only when more than refreshInterval milliseconds have passed since the last allowed call. The
 * fetch takes the uid from SpData. On a successful response with data, it publishes the new
 * UserInfo to UserStateHolder, where observers such as the account page pick it up.
 */
package com.dz.module.account.refresh;

import android.text.TextUtils;

import com.dz.module.account.request.UserInfoRequest;
import com.dz.module.common.data.BaseObserver;
import com.dz.module.common.data.local.sp.SpData;
import com.dz.module.common.data.model.bean.UserInfo;
import com.dz.module.common.data.model.response.HttpResponseModel;
import com.dz.module.common.data.network.AppHttpException;
import com.dz.module.common.manager.UserStateHolder;

/**
 * 用户资料刷新工具.自动刷新用户资料<br/>
 */
public class UserInfoRefresher {

    //防抖
    private static long refreshInterval = 3 * 1000;
    private static long lastRefreshTime = 0;

    public static void refresh() {
        long tempTime = System.currentTimeMillis();
        // The window restarts only when a fetch is let through. With the 3000 ms interval, calls
        // at 0, 2000 and 3500 ms fetch at 0 and 3500 only, and a call exactly 3000 ms later is
        // still skipped. The time is recorded even when fetchUserInfo returns early for lack of a
        // uid.
        if (tempTime - lastRefreshTime > refreshInterval) {
            fetchUserInfo();
            lastRefreshTime = tempTime;
        }
    }

    private static void fetchUserInfo() {
        UserInfo userInfo = SpData.getInstance().userInfo.getValue();
        if (userInfo == null || TextUtils.isEmpty(userInfo.getId())) {
            return;
        }
        String uid = userInfo.getId();
        UserInfoRequest.create()
                .setUid(uid)
                .start(new BaseObserver<HttpResponseModel<UserInfo>>() {
                    @Override
                    public void onSuccess2(HttpResponseModel<UserInfo> response) {
                        if (response.isCode_1000()) {
                            UserInfo info = response.getData();
                            if (info == null) {
                                return;
                            }
                            // Only UserStateHolder is updated here; the copy in SpData is not
                            // rewritten.
                            UserStateHolder.getInstance().userInfo.setValue(info);
                        }
                    }

                    @Override
                    public void onFailure(AppHttpException e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onFinish2() {
                    }
                })
                .useDefaultTag().execute();
    }

}
