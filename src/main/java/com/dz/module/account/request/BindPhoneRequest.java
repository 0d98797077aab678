/*
 * Builds and sends the phone-binding call. create() gives a fresh request, setLoginParams adds
 * uid, phone and code as form fields, and execute() posts the fields to clientappapi through a
 * Retrofit proxy whose reply is typed as UserInfo. setLoginParams must run before execute(),
 * because execute() sends whatever getRequestParams holds at that moment.
 */
package com.dz.module.account.request;

import com.dz.module.common.data.model.bean.UserInfo;
import com.dz.module.common.data.model.response.HttpResponseModel;
import com.dz.module.common.data.network.BaseDataRequest;

import java.util.Map;

import retrofit2.http.POST;

public class BindPhoneRequest extends BaseDataRequest {
    private BindPhoneRequest() {

    }

    public static BindPhoneRequest create() {
        return new BindPhoneRequest();
    }

    @Override
    protected String getBaseUrl() {
        return super.getBaseUrl();
    }

    /**
     * Returned through the base class hook; each request class in this module returns its own
     * distinct value.
     */
    @Override
    protected int getRequestCode() {
        return 103;
    }

    public BindPhoneRequest setLoginParams(String uid, String phone, String code) {
        addParam("uid", uid);
        addParam("phone", phone);
        addParam("code", code);
        return this;
    }

    @Override
    public void execute() {
        createProxy(BindPhoneApi.class).fetch(getRequestParams());
    }

    interface BindPhoneApi {
        @retrofit2.http.FormUrlEncoded
        @POST("clientappapi")
        io.reactivex.Observable<HttpResponseModel<UserInfo>> fetch(@retrofit2.http.FieldMap Map<String, String> params);
    }
}
