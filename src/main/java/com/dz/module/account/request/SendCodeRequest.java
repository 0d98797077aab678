/*
 * Posts a phone number to clientappapi. create() gives a fresh request, setPhone adds the phone
 * form field, and execute() sends the params through a Retrofit proxy.
 */
package com.dz.module.account.request;

import com.dz.module.common.data.model.response.HttpResponseModel;
import com.dz.module.common.data.network.BaseDataRequest;

import java.util.Map;

import retrofit2.http.POST;

public class SendCodeRequest extends BaseDataRequest {
    private SendCodeRequest() {

    }

    public static SendCodeRequest create() {
        return new SendCodeRequest();
    }

    @Override
    protected String getBaseUrl() {
        return super.getBaseUrl();
    }

    @Override
    protected int getRequestCode() {
        return 101;
    }

    public SendCodeRequest setPhone(String phone) {
        addParam("phone", phone);
        return this;
    }

    @Override
    public void execute() {
        createProxy(SendCodeApi.class).fetch(getRequestParams());
    }

    interface SendCodeApi {
        /**
         * The reply body is typed as Object, so no payload shape is declared for this call.
         */
        @retrofit2.http.FormUrlEncoded
        @POST("clientappapi")
        io.reactivex.Observable<HttpResponseModel<Object>> fetch(@retrofit2.http.FieldMap Map<String, String> params);
    }
}
