/*
 * Sends the order check call. create() gives a fresh request, setOrderId adds the orderId form
 * field, and execute() posts the fields to clientappapi through a Retrofit proxy whose reply is
 * typed as CheckOrderResult.
 */
package com.dz.module.account.request;

import com.dz.module.account.bean.CheckOrderResult;
import com.dz.module.common.data.model.response.HttpResponseModel;
import com.dz.module.common.data.network.BaseDataRequest;

import java.util.Map;

import retrofit2.http.POST;

public class CheckOrderRequest extends BaseDataRequest {

    private CheckOrderRequest() {

    }

    public static CheckOrderRequest create() {
        return new CheckOrderRequest();
    }

    @Override
    protected String getBaseUrl() {
        return super.getBaseUrl();
    }

    @Override
    protected int getRequestCode() {
        return 405;
    }

    /**
     * Returns this, so the call chains between create() and execute(). It must run before
     * execute(), which sends the params as they stand at that point.
     */
    public CheckOrderRequest setOrderId(String orderId){
        addParam("orderId", orderId);
        return  this;
    }

    @Override
    public void execute() {
        createProxy(CheckOrderApi.class).fetch(getRequestParams());
    }

    interface CheckOrderApi {
        @retrofit2.http.FormUrlEncoded
        @POST("clientappapi")
        io.reactivex.Observable<HttpResponseModel<CheckOrderResult>> fetch(@retrofit2.http.FieldMap Map<String, String> params);
    }
}
