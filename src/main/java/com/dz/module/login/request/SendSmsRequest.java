/*
 * Sends the request that asks for an SMS code for one phone number. create returns a new request,
 * withPhone adds the "phone" form field, and execute posts the parameters to "clientappapi"
 * through a Retrofit proxy. The response data is typed only as Object, so callers read just the
 * status fields of HttpResponseModel.
 */
package com.dz.module.login.request;

import com.dz.module.common.data.model.response.HttpResponseModel;
import com.dz.module.common.data.network.BaseDataRequest;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 发送验证码
 *
 */
public class SendSmsRequest extends BaseDataRequest {

    private SendSmsRequest() {
        super();
    }

    public static SendSmsRequest create() {
        return new SendSmsRequest();
    }

    @Override
    protected String getBaseUrl() {
        return super.getBaseUrl();
    }

    @Override
    protected int getRequestCode() {
        // Code 101 is passed to the base class; the login requests use 102 and 106.
        return 101;
    }

    /**
     * 设置手机号码
     *
     * @param phone 手机号码
     * @return 当前请求对象
     */
    public SendSmsRequest withPhone(String phone) {
        // Adds a single form field. RegisterActivity validates the number before calling this.
        addParam("phone", phone);
        return this;
    }

    @Override
    public void execute() {
        SmsCodeApi api = createProxy(SmsCodeApi.class);
        api.request(getRequestParams());
    }

    /**
     * The form encoding and field map behave as in the other request interfaces. Here the payload
     * type is Object.
     */
    interface SmsCodeApi {
        @FormUrlEncoded
        @POST("clientappapi")
        Observable<HttpResponseModel<Object>> request(@retrofit2.http.FieldMap Map<String, String> params);
    }
}
