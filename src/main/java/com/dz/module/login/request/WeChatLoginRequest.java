/*
 * Sends the WeChat login call. create returns a new request, withOpenCode stores the given code
 * under the form field "opencode", and execute posts the parameters to "clientappapi" through a
 * Retrofit proxy for WeChatLoginApi. The response carries a UserInfo, the same payload type as the
 * phone login.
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
public class WeChatLoginRequest extends BaseDataRequest {
    private WeChatLoginRequest() {
        super();
    }

    public static WeChatLoginRequest create() {
        return new WeChatLoginRequest();
    }

    @Override
    protected String getBaseUrl() {
        return super.getBaseUrl();
    }

    @Override
    protected int getRequestCode() {
        // Code 106 identifies this request to the base class, separate from 101 and 102.
        return 106;
    }

    /**
     * 设置微信用户code
     *
     * @param code 验证码
     * @return 当前请求对象
     */
    public WeChatLoginRequest withOpenCode(String code) {
        // The field is named "opencode" even though the method parameter is just code.
        addParam("opencode", code);
        return this;
    }

    @Override
    public void execute() {
        WeChatLoginApi api = createProxy(WeChatLoginApi.class);
        api.request(getRequestParams());
    }

    /**
     * The declaration matches PhoneLoginApi; only the type name differs.
     */
    interface WeChatLoginApi {
        @FormUrlEncoded
        @POST("clientappapi")
        Observable<HttpResponseModel<UserInfo>> request(@retrofit2.http.FieldMap Map<String, String> params);
    }
}
