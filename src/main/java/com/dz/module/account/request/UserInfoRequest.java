/*
 * Requests a user's info by uid. create() gives a fresh request, setUid adds the uid form field,
 * and execute() posts it to clientappapi through a Retrofit proxy whose reply is typed as
 * UserInfo, the same type BindPhoneRequest's reply carries.
 */
package com.dz.module.account.request;

import com.dz.module.common.data.model.bean.UserInfo;
import com.dz.module.common.data.model.response.HttpResponseModel;
import com.dz.module.common.data.network.BaseDataRequest;

import java.util.Map;

import retrofit2.http.POST;

public class UserInfoRequest extends BaseDataRequest {
    private UserInfoRequest() {

    }

    public static UserInfoRequest create() {
        return new UserInfoRequest();
    }

    @Override
    protected String getBaseUrl() {
        return super.getBaseUrl();
    }

    @Override
    protected int getRequestCode() {
        return 104;
    }

    /**
     * Chains like the other setters. It must run before execute(), which sends the params as they
     * stand at that point.
     */
    public UserInfoRequest setUid(String uid) {
        addParam("uid", uid);
        return this;
    }

    @Override
    public void execute() {
        createProxy(UserInfoApi.class).fetch(getRequestParams());
    }

    interface UserInfoApi {
        @retrofit2.http.FormUrlEncoded
        @POST("clientappapi")
        io.reactivex.Observable<HttpResponseModel<UserInfo>> fetch(@retrofit2.http.FieldMap Map<String, String> params);
    }
}
