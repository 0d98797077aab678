/*
 * Fetches the list of payment methods. create() gives a fresh request, this class adds no form
 * fields of its own, and execute() posts the params from getRequestParams to clientappapi through
 * a Retrofit proxy whose reply is typed as PayWayResult.
 */
package com.dz.module.account.request;

import com.dz.module.account.bean.PayWayResult;
import com.dz.module.common.data.model.response.HttpResponseModel;
import com.dz.module.common.data.network.BaseDataRequest;

import java.util.Map;

import retrofit2.http.POST;

public class PayWayRequest extends BaseDataRequest {
    private PayWayRequest() {

    }

    public static PayWayRequest create() {
        return new PayWayRequest();
    }

    /**
     * Only delegates, so the relative path clientappapi resolves against the base class's URL.
     */
    @Override
    protected String getBaseUrl() {
        return super.getBaseUrl();
    }

    @Override
    protected int getRequestCode() {
        return 404;
    }

    @Override
    public void execute() {
        createProxy(PayWayApi.class).fetch(getRequestParams());
    }

    interface PayWayApi {
        @retrofit2.http.FormUrlEncoded
        @POST("clientappapi")
        io.reactivex.Observable<HttpResponseModel<PayWayResult>> fetch(@retrofit2.http.FieldMap Map<String, String> params);
    }
}
