/*
 * Sends the phone-number login call. create returns a new request, withPhoneAndCode adds the form
 * fields "phone" and "code", and execute builds a Retrofit proxy for PhoneLoginApi and posts the
 * collected parameters to "clientappapi" as a form body. The response carries a UserInfo. Callers
 * chain start and setTag before execute, as RegisterActivity does.
 */
package com.dz.module.login.request;

import com.dz.module.common.data.model.bean.UserInfo;
import com.dz.module.common.data.model.response.HttpResponseModel;
import com.dz.module.common.data.network.BaseDataRequest;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 登录
 *
 */
public class PhoneLoginRequest extends BaseDataRequest {

    private PhoneLoginRequest() {
        super();
    }

    public static PhoneLoginRequest create() {
        return new PhoneLoginRequest();
    }

    @Override
    protected String getBaseUrl() {
        return super.getBaseUrl();
    }

    @Override
    protected int getRequestCode() {
        // Request code 102 is given to the base class; the sibling requests in this package use
        // 101 and 106.
        return 102;
    }

    /**
     * 设置手机号码和验证码
     *
     * @param phone 手机号码
     * @param code  验证码
     * @return 当前请求对象
     */
    public PhoneLoginRequest withPhoneAndCode(String phone, String code) {
        addParam("phone", phone);
        addParam("code", code);
        return this;
    }

    @Override
    public void execute() {
        PhoneLoginApi api = createProxy(PhoneLoginApi.class);
        // getRequestParams is read at this moment, so every with... call must come before execute.
        api.request(getRequestParams());
    }

    /**
     * Retrofit implements this interface. FieldMap sends each map entry as one form field, and it
     * is only accepted together with FormUrlEncoded.
     */
    interface PhoneLoginApi {
        @FormUrlEncoded
        @POST("clientappapi")
        Observable<HttpResponseModel<UserInfo>> request(@retrofit2.http.FieldMap Map<String, String> params);
    }
}
