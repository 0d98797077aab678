/*
 * Logs a user in with an open code and publishes the result. login strips a "DZ#" prefix and sends
 * the code through WeChatLoginRequest. A success response with code 1000 and data stores the
 * UserInfo in SpData first and then in userInfoLiveData, so observers see it only after it is
 * saved. Any other response shows its message as a toast.
 */
package com.dz.module.login.viewmodel;

import com.dz.module.base.utils.ToastUtils;
import com.dz.module.common.base.viewmodel.BaseViewModel;
import com.dz.module.common.base.viewmodel.ObservableData;
import com.dz.module.common.data.BaseObserver;
import com.dz.module.common.data.local.sp.SpData;
import com.dz.module.common.data.model.bean.UserInfo;
import com.dz.module.common.data.model.response.HttpResponseModel;
import com.dz.module.common.data.network.AppHttpException;
import com.dz.module.login.request.WeChatLoginRequest;

public class LoginViewModel extends BaseViewModel {

    /**
     * Observed by the UI; set only on the login success path, after SpData has been updated.
     */
    public ObservableData<UserInfo> userInfoLiveData = new ObservableData<>();

    public void login(String openCode) {
        String userOpenCode = openCode;
        // Example: "DZ#abc123" becomes "abc123"; a code without the prefix is sent unchanged. A
        // null openCode throws here.
        if (openCode.startsWith("DZ#")) {
            userOpenCode = openCode.substring(3, openCode.length());
        }
        WeChatLoginRequest.create()
                .withOpenCode(userOpenCode)
                .start(new BaseObserver<HttpResponseModel<UserInfo>>() {

                    @Override
                    public void onSuccess2(HttpResponseModel<UserInfo> model) {
                        // Both checks must hold; a 1000 response with null data falls to the else
                        // branch and shows the message toast.
                        if (model.isCode_1000() && model.getData() != null) {
                            UserInfo loginResponse = model.getData();
                            if (null != loginResponse) {
                                SpData.getInstance().userInfo.setValue(loginResponse);
                                userInfoLiveData.setValue(loginResponse);
                            }
                        } else {
                            ToastUtils.show(model.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(AppHttpException e) {
                    }

                    @Override
                    public void onFinish2() {
                    }
                }).execute();
    }
}
