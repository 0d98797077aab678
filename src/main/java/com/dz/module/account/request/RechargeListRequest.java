/*
 * Fetches the recharge package list. create() gives a fresh request, this class adds no form
 * fields of its own, and execute() posts the params from getRequestParams to clientappapi through
 * a Retrofit proxy typed as RechargeListResult.
 */
package com.dz.module.account.request;

import com.dz.module.account.bean.RechargeListResult;
import com.dz.module.common.data.model.response.HttpResponseModel;
import com.dz.module.common.data.network.BaseDataRequest;

import java.util.Map;

import retrofit2.http.POST;

public class RechargeListRequest extends BaseDataRequest {
    private RechargeListRequest() {

    }

    public static RechargeListRequest create() {
        return new RechargeListRequest();
    }

    @Override
    protected String getBaseUrl() {
        return super.getBaseUrl();
    }

    @Override
    protected int getRequestCode() {
       return 401;
    }

    @Override
    public void execute() {
        createProxy(RechargeListApi.class).fetch(getRequestParams());
    }

    interface RechargeListApi {
        /**
         * This is a form-encoded POST: FieldMap writes each map entry as one form field of the
         * request body.
         */
        @retrofit2.http.FormUrlEncoded
        @POST("clientappapi")
        io.reactivex.Observable<HttpResponseModel<RechargeListResult>> fetch(@retrofit2.http.FieldMap Map<String, String> params);
    }

}
